/*
 * Passes every SearchState collected from a flow to the dialog's onState handler in arrival order;
 * emit does not return until the handler has run.
 */
package se.braleria.weatherapp.ui.swim.index.bottomsheet

import kotlinx.coroutines.flow.FlowCollector
import search.state.SearchState

internal class ViewStateCollector(
    private val dialog: SwimChangePlaceFragmentDialog
) : FlowCollector<SearchState> {

    suspend fun handleState(state: SearchState) {
        dialog.onState(state)
    }

    override suspend fun emit(value: SearchState) {
        handleState(value)
    }
}
