/*
 * Drives the ad-settings dialog by holding the creative-id info text as state and sending browser
 * launches and dialog dismissal as one-shot events. Each open action gets a URL from a use case,
 * then emits a navigation event to leave the dialog and a browser event carrying the URL, and most
 * also record tracking. The about-me URL is fetched in a coroutine, and any failure goes to the
 * error reporter.
 */
package app.adsettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import se.braleria.weatherapp.util.error.ErrorReporter
import events.AdEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import privacy.GetPrivacyUiUrlUseCase
import se.braleria.weatherapp.ui.ads.settings.AdSettingsUseCase
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

internal class AdSettingsViewModel(
    private val adSettingsUseCase: AdSettingsUseCase,
    private val getPrivacyUiUrlUseCase: GetPrivacyUiUrlUseCase,
    private val errorReporter: ErrorReporter
) : ViewModel() {
    /**
     * Stays null until showCreativeIdInfo runs.
     */
    private val mutableUiState = MutableStateFlow<String?>(null)
    val uiState: StateFlow<String?> = mutableUiState.asStateFlow()

    private val browserChannel = AdEventFlow<BrowserLaunchArgs>()
    /**
     * The emitted value carries no data; any emission means the dialog should close.
     */
    private val navigationChannel = AdEventFlow<Any>()

    val browserEvents: SharedFlow<BrowserLaunchArgs> = browserChannel.asSharedFlow()
    val navigationEvents: SharedFlow<Any> = navigationChannel.asSharedFlow()

    fun navigateBack() {
        navigationChannel.tryEmit(Any())
    }

    fun showCreativeIdInfo(creativeId: String?) {
        adSettingsUseCase.trackDialogOpen()
        mutableUiState.value = adSettingsUseCase.getCreativeIdInfoText(creativeId)
    }

    fun openInfoUrl() {
        val launchArgs = BrowserLaunchArgs(adSettingsUseCase.getInfoUrl())
        // Dismissal is emitted before the browser event here, while openAboutMe emits it last.
        navigationChannel.tryEmit(Any())
        browserChannel.tryEmit(launchArgs)
        adSettingsUseCase.trackInfoScreen()
    }

    fun openAboutMe() {
        viewModelScope.launch {
            try {
                // This call suspends on the use case, and an exception here skips both the browser
                // event and the tracking call.
                val aboutMeUrl = getPrivacyUiUrlUseCase.execute().url
                browserChannel.tryEmit(BrowserLaunchArgs(aboutMeUrl))
                adSettingsUseCase.trackAboutMeScreen()
            } catch (e: Exception) {
                errorReporter.report(e)
            } finally {
                // Leave the dialog whether or not the page could be opened
                navigationChannel.tryEmit(Any())
            }
        }
    }

    fun openMoreInfo() {
        val launchArgs = BrowserLaunchArgs(adSettingsUseCase.getMoreUrl())
        navigationChannel.tryEmit(Any())
        // Unlike openInfoUrl, no tracking call follows.
        browserChannel.tryEmit(launchArgs)
    }
}
