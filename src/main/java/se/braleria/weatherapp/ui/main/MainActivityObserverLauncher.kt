/*
 * Starts each main-screen observer in its own launch block, so one collection that never completes
 * does not keep the others from starting.
 */
package se.braleria.weatherapp.ui.main

import pd.CoroutineScope
import pd.launch

internal class MainActivityObserverLauncher(private val activity: MainActivity) {

    fun CoroutineScope.launchObservers() {
        launch {
            TabSelectionObserver(activity).observe()
        }
        launch {
            ProgressStateObserver(activity).observe()
        }
        launch {
            DialogObserver(activity).observe()
        }
        launch {
            PushPromptObserver(activity).observe()
        }
        launch {
            ConfirmationObserver(activity).observe()
        }
        launch {
            // Here this is the scope of this launch block, which ForecastObserver passes on to its
            // ForecastTrackingCollector.
            ForecastObserver(this, activity).observe()
        }
    }
}
