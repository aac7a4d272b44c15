/*
 * Collects the presenter's tabSelectionFlow into a TabSelectionCollector and suspends for as long
 * as that flow is being collected.
 */
package se.braleria.weatherapp.ui.main

internal class TabSelectionObserver(private val activity: MainActivity) {

    suspend fun observe() {
        activity.presenter.tabSelectionFlow.collect(TabSelectionCollector(activity))
    }
}
