package app.golf.index2

import golfevents.GolfEvent
import golfui.GolfIndexEffect
import kotlinx.coroutines.flow.FlowCollector

internal class GolfEventCollector(private val viewModel: GolfIndexViewModel) : FlowCollector<GolfEvent> {

    override suspend fun emit(value: GolfEvent) {
        when (value) {
            is GolfEvent.FocusChanged -> {
                viewModel.onSearchFocusChanged(value.isFocused)
            }
            is GolfEvent.SearchSubmitted -> {
                viewModel.onSearchSubmitted(value.query)
                viewModel.effects.post(GolfIndexEffect.HideKeyboard)
            }
            is GolfEvent.ScrollRequested -> {
                viewModel.effects.send(GolfIndexEffect.ScrollTo(value.position))
            }
            is GolfEvent.QueryChanged -> {
                viewModel.updateQuery(value.query)
                viewModel.searchGolfPlaces()
            }
            is GolfEvent.QueryRestored -> {
                viewModel.updateQuery(value.query)
            }
        }
    }
}
