/*
 * Forwards every SearchEvent collected from a flow to the dialog's onEvent handler in arrival
 * order; emit does not return until the handler has run.
 */
package se.braleria.weatherapp.ui.swim.index.bottomsheet

import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.ui.search.SearchEvent

internal class EventCollector(
    private val dialog: SwimChangePlaceFragmentDialog
) : FlowCollector<SearchEvent> {

    suspend fun handleEvent(event: SearchEvent) {
        dialog.onEvent(event)
    }

    override suspend fun emit(value: SearchEvent) {
        handleEvent(value)
    }
}
