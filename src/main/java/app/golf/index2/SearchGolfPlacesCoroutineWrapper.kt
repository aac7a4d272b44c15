package app.golf.index2

import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import search.SearchType
import se.braleria.weatherapp.domain.golf.usecase.SearchGolfPlacesUseCase
import app.util2.debounce as withDelay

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
            val result = withDelay(delayMillis) {
                val params = SearchGolfPlacesUseCase.Params(query)
                viewModel.searchGolfPlacesUseCase.execute(params)
            }
            if (!scope.isActive) {
                return
            }
            viewModel.stateBuilder.setStatus(GolfIndexStateBuilder.Status.SearchResults)
            viewModel.stateBuilder.setSearchResults(result.results, result.query)
            val state = viewModel.stateBuilder.build()
            viewModel.mutableState.value = state
        } catch (e: CancellationException) {
            // A cancelled search is dropped without touching the state
        } catch (e: Exception) {
            if (searchType == SearchType.Search) {
                viewModel.stateBuilder.setStatus(GolfIndexStateBuilder.Status.Error(e))
                val state = viewModel.stateBuilder.build()
                viewModel.mutableState.value = state
            }
            Timber.tag("golf").e(e, "[Index] Error searching golf places")
            viewModel.errorReporter.report(e)
        }
    }
}
