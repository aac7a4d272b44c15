/*
 * Turns a stream of SearchData supplied by the caller into one observable UI state, and removes
 * favourite places on request. collectSearch runs the stream on the IO dispatcher and passes each
 * emission to an inner collector, which rewrites mutableUiState. Exceptions from the stream are
 * reported and become an Error state.
 */
package se.braleria.weatherapp.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.location.items.ItemSearchResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.search.SearchData
import se.braleria.weatherapp.domain.favourites.usecase.RemoveFavoritePlaceUseCase
import se.braleria.weatherapp.ui.search.SearchLaunchArgs.SearchMode

class SearchViewModel(
    private val dispatcherProvider: DispatcherProvider,
    private val errorReporter: ErrorReporter,
    private val removeFavoritePlaceUseCase: RemoveFavoritePlaceUseCase
) : ViewModel() {

    /**
     * Null means no result or error has been published yet.
     */
    private val mutableUiState = MutableStateFlow<ResourceState<List<ItemSearchResult>>?>(null)
    val uiState: StateFlow<ResourceState<List<ItemSearchResult>>?>
        get() = mutableUiState

    //---------------------------SEARCH----------------------/
    fun removeFavorite(placeId: String) {
        // The removal is fire-and-forget: it is cancelled with the view model, and its outcome
        // never reaches uiState.
        viewModelScope.launch {
            val request = RemoveFavoritePlaceUseCase.PlaceIdRequest(placeId)
            removeFavoritePlaceUseCase.execute(request)
        }
    }

    /**
     * Nothing cancels an earlier collection, so every call adds another coroutine that writes the
     * same state.
     */
    fun collectSearch(searchFlow: Flow<SearchData>, mode: SearchMode) {
        viewModelScope.launch {
            // flowOn moves only the upstream work to IO, while catch and collect run in
            // viewModelScope's context. After catch handles an exception, the flow completes and
            // no further data arrives.
            searchFlow.flowOn(dispatcherProvider.io)
                .catch {
                    errorReporter.report(it)
                    mutableUiState.value = ResourceState.Error(it)
                }
                .collect(SearchDataCollector(mode))
        }
    }

    private inner class SearchDataCollector(private val mode: SearchMode) : FlowCollector<SearchData> {
        override suspend fun emit(value: SearchData) {
            handleSearchData(value)
        }

        suspend fun handleSearchData(data: SearchData) {
            when (data) {
                is SearchData.History -> applyHistory(data, mode)
                is SearchData.Regular -> {
                    // This replaces the whole state; an empty searchedPlaces gives Ready with an
                    // empty list.
                    mutableUiState.value = ResourceState.Ready(data.searchedPlaces.map {
                        ItemSearchResult(it.mapPlaceItem())
                    })
                }
                is SearchData.NoResult -> {
                    // Recoverable errors are not reported
                    if (!data.isRecoverableError) {
                        errorReporter.report(data.error)
                    }
                    // A NoResult that is not UI-aware leaves the previous state shown.
                    if (data.isUIAwareError) {
                        mutableUiState.value = ResourceState.Error(data.error)
                    }
                }
            }
        }
    }
}
