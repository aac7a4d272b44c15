/*
 * Starts two sibling coroutines in the receiver scope. One runs collectSearchResults with the
 * session state. The other turns edits of the search field into queries that reach the view model's
 * onSearchQueryChanged.
 */
package se.braleria.weatherapp.ui.swim.index

import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import app.search.SearchState as SearchResult

internal fun CoroutineScope.searchInput(
  sessionState: StateFlow<SearchResult>,
  fragment: SwimIndexFragment,
  searchInput: TextInputEditText,
) {
  launch { collectSearchResults(sessionState, fragment) }
  launch {
    // An edit emits only after 300 ms pass with no newer edit, so fast typing produces a single
    // query.
    fragment.searchQueryProvider.fromEditText(searchInput)
      .debounce(300)
      // Let through cleared queries and non-blank queries of at least two characters.
      .filter { it.isEmpty() || it.length > 1 && !it.isBlank() }
      .collect(SearchHintCollector(fragment))
  }
}
