/*
 * Decides which user flow the splash screen leads to and publishes it through uiState.
 * setLaunchParams stores the launch Uri and extras, and splashUseCase.getUserFlow reads them
 * later. startLoading first runs consent and tracking setup. It can then route to privacy settings
 * when a privacy UI URL comes back, and otherwise hands off to collectUserFlow. Exceptions are
 * passed to errorReporter and the launch moves on to the next step.
 */
package app.splash

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.error.ErrorReporter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.userflow.UserFlow
import privacy.GetPrivacyUiUrlUseCase
import se.braleria.weatherapp.domain.consent.usecase.UpdateUserConsentsConfigurationUseCase
import se.braleria.weatherapp.domain.tracking.usecase.TrackStartupInfoUseCase
import se.braleria.weatherapp.ui.splash.SplashUseCase

internal class SplashViewModel(
    private val splashUseCase: SplashUseCase,
    private val updateUserConsentsConfigurationUseCase: UpdateUserConsentsConfigurationUseCase,
    private val trackStartupInfoUseCase: TrackStartupInfoUseCase,
    private val getPrivacyUiUrlUseCase: GetPrivacyUiUrlUseCase,
    private val errorReporter: ErrorReporter,
    private val dispatcherProvider: DispatcherProvider,
) : ViewModel() {

    /**
     * Holds null until a destination is chosen; each later write replaces the previous flow.
     */
    private val mutableUiState = MutableStateFlow<UserFlow?>(null)
    val uiState: StateFlow<UserFlow?> = mutableUiState.asStateFlow()

    private var launchUri: Uri? = null
    private var launchExtras: Bundle? = null

    /**
     * When fetchUpdatedPsServerConfig is true and the privacy UI URL is non-empty, the state
     * becomes PrivacySettings and collectUserFlow is skipped; in every other case, including
     * caught failures, collectUserFlow sets the state.
     */
    fun startLoading(fetchUpdatedPsServerConfig: Boolean) {
        viewModelScope.launch {
            try {
                // Both calls share one try, so if the consent update throws, startup tracking is
                // skipped as well.
                updateUserConsentsConfigurationUseCase.execute()
                trackStartupInfoUseCase.execute()
            } catch (e: Exception) {
                errorReporter.report(e)
                // Swallow exception, not needed for continuing launch
            }
            if (fetchUpdatedPsServerConfig) {
                try {
                    val privacyUiUrl = getPrivacyUiUrlUseCase.execute()
                    // An empty URL counts as no privacy screen, so control drops through to
                    // collectUserFlow.
                    if (privacyUiUrl.url.isNotEmpty()) {
                        // The regular destination is computed here too, so it can be kept as the
                        // flow behind the privacy settings screen.
                        val nextScreenUrl = splashUseCase.getUserFlow(launchUri, launchExtras)
                        mutableUiState.value = UserFlow.PrivacySettings(
                            privacySettingsUrl = privacyUiUrl.url,
                            backgroundUserFlow = nextScreenUrl,
                        )
                        return@launch
                    }
                } catch (e: Exception) {
                    errorReporter.report(e)
                    // Swallow exception, not needed for continuing launch
                }
            }
            collectUserFlow()
        }
    }

    private suspend fun collectUserFlow() {
        flow<UserFlow> {
            // Runs on dispatcherProvider.io because of the flowOn below; launch params are read at
            // this moment, so they only take effect if setLaunchParams was called earlier.
            val userFlow = splashUseCase.getUserFlow(launchUri, launchExtras)
            emit(userFlow)
        }
            .flowOn(dispatcherProvider.io)
            .catch {
                errorReporter.report(it)
                // Any failure from getUserFlow falls back to UserFlow.Main, so this path still
                // produces a destination.
                mutableUiState.value = UserFlow.Main
            }
            .collect {
                mutableUiState.value = it
            }
    }

    /**
     * Only stores the values; they are used the next time getUserFlow runs.
     */
    fun setLaunchParams(uri: Uri?, extras: Bundle?) {
        launchUri = uri
        launchExtras = extras
    }
}
