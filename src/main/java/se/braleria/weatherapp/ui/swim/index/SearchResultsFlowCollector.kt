/*
 * Collects the search-result StateFlow into a SearchResultsCollector; it never returns, since
 * StateFlow collection never completes.
 */
package se.braleria.weatherapp.ui.swim.index

import kotlinx.coroutines.flow.StateFlow
import app.search.SearchState as SearchResult

internal suspend fun collectSearchResults(searchResults: StateFlow<SearchResult>, fragment: SwimIndexFragment): Nothing {
    searchResults.collect(SearchResultsCollector(fragment))
}
