/*
 * Holds the system splash screen while the TCF consent manager and the view model decide which
 * screen comes next. Consent states from tcfManager pick how viewModel starts loading, and each
 * uiState emission from the view model navigates onward and finishes this activity. The shared
 * launched flag decides when the splash screen may disappear. A watchdog starts loading anyway if
 * the consent manager stays NotInitialized for too long. onResume asks for the consent UI, and if
 * that throws, loading starts without refreshing the server config.
 */
package se.braleria.weatherapp.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import cn.ConsentUi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.navigation.NavigationManager
import app.userflow.UserFlow
import app.splash.SplashViewModel

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    /**
     * Read by the keep-on-screen condition. It becomes true when the consent UI is ready or the
     * next screen is launched, and nothing sets it back to false.
     */
    private var launched = false
    /**
     * At most one watchdog is pending. startWatchdog replaces it, and cancelWatchdog clears it.
     */
    private var watchdogJob: Job? = null

    private val viewModel: SplashViewModel by viewModel()

    private val navigationManager: NavigationManager by inject()

    // The TCF manager is created with this activity as its parameter
    private val tcfManager: ConsentUi by inject { parametersOf(this@SplashActivity) }

    private val crashReporter: ErrorReporter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, as the AndroidX splash screen library requires.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)

        // Set initial launch parameters from the intent
        viewModel.setLaunchParams(intent?.data, intent?.extras)

        lifecycleScope.launch {
            // Both collectors run while the activity is at least CREATED and are cancelled when it
            // is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    tcfManager.state.collect { onTcfStateUpdate(it) }
                }
                launch {
                    // Every emission navigates and finishes, so the first UserFlow ends the
                    // splash.
                    viewModel.uiState.collect { userFlow -> userFlow?.let { onUserFlowUpdate(it) } }
                }
            }
        }


        // keep splash screen visible until next screen is launched
        splashScreen.setKeepOnScreenCondition {
            // Polled by the splash screen; once this returns false, the splash is dismissed.
            !launched // Keep visible until launched
        }
    }

    private fun onTcfStateUpdate(it: ConsentUi.UiState) {
        AppLogger.logger.forTag("SplashActivity").debug("NewState: $it ")
        when (it) {
            is ConsentUi.UiState.Error -> {
                cancelWatchdog()
                // When consent handling fails, loading still starts, but without refreshing the
                // server config.
                viewModel.startLoading(fetchUpdatedPsServerConfig = false)
            }

            is ConsentUi.UiState.Finished -> {
                cancelWatchdog()
                // The server config is refreshed only when shouldShowPsUi is true.
                viewModel.startLoading(fetchUpdatedPsServerConfig = it.shouldShowPsUi)
            }

            // Consent UI is ready: keep the splash hidden from now on and restyle the window
            ConsentUi.UiState.ConsentUiReady -> {
                cancelWatchdog()
                launched = true
                applyTransparentWindow()
            }

            // Not initialized yet: fall back to loading without consents if it takes too long
            ConsentUi.UiState.NotInitialized -> {
                // A repeated NotInitialized restarts the 6000 ms countdown instead of stacking
                // timers.
                startWatchdog()
            }
        }
    }

    // Launches the next screen, marks as launched and finishes the splash
    private fun onUserFlowUpdate(userFlow: UserFlow) {
        navigationManager.launch(this, userFlow.toLaunchArgs())
        launched = true
        finish()
    }

    private fun startWatchdog() {
        AppLogger.logger.forTag("SplashActivity").debug("TCF not initialized, starting watchdog..")
        // Cancel any previous watchdog before starting a new one
        watchdogJob?.cancel()
        watchdogJob = lifecycleScope.launch {
            try {
                delay(WATCHDOG_MS)
                // If UI is still NotInitialized at watchdog fire, proceed but do not mark launched.
                if (tcfManager.state.value is ConsentUi.UiState.NotInitialized) {
                    AppLogger.logger.forTag("SplashActivity").warn("TCF not initialized after $WATCHDOG_MS ms, proceeding without consents")
                    crashReporter.report(Exception("TCF not initialized after $WATCHDOG_MS ms"))
                    viewModel.startLoading(fetchUpdatedPsServerConfig = false)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                crashReporter.report(t)
            }
        }
    }

    private fun cancelWatchdog() {
        watchdogJob?.cancel()
        watchdogJob = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling first stops a pending fallback from starting loading after destruction. A
        // failure in dispose is reported but not rethrown.
        cancelWatchdog()
        try { tcfManager.dispose() } catch (t: Throwable) { crashReporter.report(t) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Update the activity's intent and refresh launch params in the ViewModel
        setIntent(intent)
        // Later loading then uses the data and extras of the newest intent.
        viewModel.setLaunchParams(intent.data, intent.extras)
    }

    override fun onResume() {
        super.onResume()

        try {
            // Runs on every resume. If it throws, loading starts so that the user is not left on
            // the splash screen.
            tcfManager.showConsentUi()
        } catch (t: Throwable) {
            crashReporter.report(t)
            viewModel.startLoading(false)
        }
    }

    private fun applyTransparentWindow() {
        try {
            window?.let { win ->
                WindowCompat.setDecorFitsSystemWindows(win, false)
                // The window draws behind the hidden system bars, with a background in the splash
                // colour behind the consent UI.
                WindowInsetsControllerCompat(win, win.decorView).hide(WindowInsetsCompat.Type.systemBars())
                win.statusBarColor = Color.TRANSPARENT
                val splashColor = ContextCompat.getColor(this, R.color.klartSail)
                win.decorView.setBackgroundColor(splashColor)
            }
        } catch (e: Exception) { /* no-op */ }
    }

    companion object {
        private const val WATCHDOG_MS = 6000L
    }

}
