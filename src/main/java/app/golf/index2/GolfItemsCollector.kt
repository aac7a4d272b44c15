/*
 * Copies each emitted batch of golf places and ad placements into the view model's state holder,
 * then publishes the rebuilt UI state and logs it. The refresh and retry flags are fixed when the
 * collector is created.
 */
package app.golf.index2

import app.search.SearchState as ListMode
import app.ui.items.ItemAdOnPosition
import golf.model.GolfPlaces
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

internal class GolfItemsCollector(
    private val viewModel: GolfIndexViewModel,
    private val isRefresh: Boolean,
    private val isRetry: Boolean,
) : FlowCollector<Pair<GolfPlaces, List<ItemAdOnPosition>>> {

    override suspend fun emit(value: Pair<GolfPlaces, List<ItemAdOnPosition>>) {
        val data = value.first
        val stateHolder = viewModel.stateHolder
        stateHolder.searchResult = data.heading
        stateHolder.adInfo = data.sponsor
        stateHolder.title = data.searchBoxPlaceholderText
        stateHolder.suggestions = data.footer
        stateHolder.items = data.items
        stateHolder.adPlacements = value.second
        // A search in progress keeps its results; the list shows once search mode is left
        if (isRefresh || isRetry || viewModel._listMode.value == ListMode.Default) {
            // Refreshes and retries switch to list mode even during a search, which other
            // emissions do not do.
            stateHolder.mode = SearchResultsViewState.SearchMode.ListResultMode
        }
        // All fields are written before the build, so the published state reflects the whole batch
        // at once.
        viewModel._uiState.value = stateHolder.buildState()
        AppLogger.tag("golf").info("[Index] Items built (${viewModel._uiState.value.describe()}).")
    }
}
