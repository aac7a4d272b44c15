/*
 * Runs one golf place search for a query, optionally after a debounce, and writes the results into
 * the state holder in search-result mode. Errors put the state into general error mode only for
 * the Search type. For other types, errors are only logged and reported.
 */
package app.golf.index2

import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import app.search.SearchState as SearchType
import se.braleria.weatherapp.domain.golf.usecase.SearchGolfPlacesUseCase
import kotlinx.coroutines.delay

internal class SearchGolfPlacesCoroutineWrapper(
    private val debounce: Boolean,
    private val viewModel: GolfIndexViewModel,
    private val searchType: SearchType,
    private val query: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Debounced searches wait 400 ms before running
            val delayMillis = if (debounce) 400L else 0L
            // With a zero delay the search runs at once. A cancellation during the wait lands in
            // the CancellationException branch.
            delay(delayMillis)
            val params = SearchGolfPlacesUseCase.RequestParam(query)
            val result = viewModel.searchGolfPlacesUseCase.execute(params)
            // A result that arrives after the scope stopped being active is discarded, and the
            // state stays unchanged.
            if (!scope.isActive) {
                return
            }
            viewModel.stateHolder.mode = SearchResultsViewState.SearchMode.SearchResultMode
            viewModel.stateHolder.setSearchResults(result.searchResultItems, result.message)
            val state = viewModel.stateHolder.buildState()
            viewModel._uiState.value = state
        } catch (e: CancellationException) {
            // A cancelled search is dropped without touching the state
        } catch (e: Exception) {
            if (searchType == SearchType.Search) {
                viewModel.stateHolder.mode = SearchResultsViewState.SearchMode.GeneralErrorMode(e)
                val state = viewModel.stateHolder.buildState()
                viewModel._uiState.value = state
            }
            Timber.tag("golf").e(e, "[Index] Error searching golf places")
            viewModel.errorReporter.report(e)
        }
    }
}
