package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.flow.FlowCollector

internal class StateSink(
    private val activity: TravelActivity
) : FlowCollector<SwimViewModel> {
    override suspend fun emit(value: SwimViewModel) = handleState(value)

    fun handleState(state: SwimViewModel) {
        when (state) {
            is SwimViewModel.InfoState -> activity.showInfoDialogFor(state)
            is SwimViewModel.PlaceQuery -> state.query().open(activity)
        }
    }
}
