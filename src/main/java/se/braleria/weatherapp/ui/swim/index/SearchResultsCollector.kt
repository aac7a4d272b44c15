/*
 * Forwards each SearchResult emitted by the search field, unchanged, to viewModel.setListMode of
 * the given fragment.
 */
package se.braleria.weatherapp.ui.swim.index

import kotlinx.coroutines.flow.FlowCollector
import app.search.SearchState as SearchResult

/**
 * Collector helper to update the SwimIndexViewModel with incoming SearchResult emits.
 */
internal class SearchResultsCollector(
    private val fragment: SwimIndexFragment,
) : FlowCollector<SearchResult> {
    override suspend fun emit(value: SearchResult) {
        fragment.viewModel.setListMode(value)
    }
}
