/*
 * Collects the presenter's confirmationFlow into a ConfirmationCollector.
 */
package se.braleria.weatherapp.ui.main

internal class ConfirmationObserver(private val activity: MainActivity) {

    suspend fun observe() {
        activity.presenter.confirmationFlow.collect(ConfirmationCollector(activity))
    }
}
