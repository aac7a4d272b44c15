/*
 * Collects the presenter's dialogFlow into a DialogCollector.
 */
package se.braleria.weatherapp.ui.main

internal class DialogObserver(private val activity: MainActivity) {

    suspend fun observe() {
        activity.presenter.dialogFlow.collect(DialogCollector(activity))
    }
}
