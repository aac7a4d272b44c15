/*
 * Reacts to search-state changes. The default state resets the view model, and entering search
 * loads recent places.
 */
package app.golf.index2

import kotlinx.coroutines.flow.FlowCollector
import app.search.SearchState as SearchType

internal class SearchTypeCollector(private val viewModel: GolfIndexViewModel) : FlowCollector<SearchType> {

    override suspend fun emit(value: SearchType) {
        when (value) {
            SearchType.Default -> viewModel.resetToDefaultState()
            SearchType.Search -> viewModel.loadRecentPlaces()
        }
    }
}
