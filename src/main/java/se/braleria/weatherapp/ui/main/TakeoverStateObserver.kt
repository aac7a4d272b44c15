/*
 * Collects the view model's takeoverStateFlow into a TakeoverStateCollector; this state comes from
 * the view model rather than the presenter.
 */
package se.braleria.weatherapp.ui.main

internal class TakeoverStateObserver(private val activity: MainActivity) {

    suspend fun observe() {
        activity.viewModel.takeoverStateFlow.collect(TakeoverStateCollector(activity))
    }
}
