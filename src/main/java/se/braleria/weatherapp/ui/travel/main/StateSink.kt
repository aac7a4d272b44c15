/*
 * Sends each navigation event to the activity: ad settings events open an info dialog, and launch
 * events pass their launch args to handleNavigation.
 */
package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.flow.FlowCollector

internal class StateSink(
    private val activity: TravelActivity
) : FlowCollector<TravelEvent> {
    override suspend fun emit(value: TravelEvent) = handleState(value)

    fun handleState(state: TravelEvent) {
        when (state) {
            is TravelEvent.ShowAdSettings -> activity.showInfoDialog(state)
            is TravelEvent.Launch -> activity.handleNavigation(state.launchArgs)
        }
    }
}
