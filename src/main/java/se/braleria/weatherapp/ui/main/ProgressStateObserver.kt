/*
 * Collects the presenter's progressFlow into a ProgressStateCollector.
 */
package se.braleria.weatherapp.ui.main

internal class ProgressStateObserver(private val activity: MainActivity) {

    suspend fun observe() {
        activity.presenter.progressFlow.collect(ProgressStateCollector(activity))
    }
}
