/*
 * Handles the swim-place search screen: removing a recent place, choosing a location and running a
 * search. Removal and search change the shared searchState and then assign a rebuilt item list
 * from buildItems() to stateFlow, so observers always receive a full snapshot. Location selection
 * does not touch that state and posts a one-off event instead.
 */
package app.swim.search

import androidx.lifecycle.ViewModel
import search.state.SearchState.Mode.GeneralErrorMode
import search.state.SearchState.Mode.SearchResultMode
import geo.Coordinates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import se.braleria.weatherapp.domain.swim.usecase.ClearRegularSwimRecentPlacesUseCase
import se.braleria.weatherapp.domain.swim.usecase.SearchRegularSwimPlacesUseCase
import se.braleria.weatherapp.domain.swim.usecase.SetUserSelectedSwimLocationUseCase
import swim.RegularPlacesSearched
import util.ensureMinimumDuration
import viewstate.SwimIndexEvent
import java.util.concurrent.CancellationException

class SwimIndexViewModel : ViewModel() {

    private suspend fun clearRecentPlaces(regularPlaceSearchResultItem: RegularPlacesSearched.RegularPlaceSearchResultItem) {
        clearRegularSwimRecentPlacesUseCase.execute(
            ClearRegularSwimRecentPlacesUseCase.RequestParam.ClearSingleItem(regularPlaceSearchResultItem)
        )

        // The local list is trimmed only after the use case returns, so if the clear throws, the
        // recent places shown stay unchanged.
        searchState.removeRecentPlace(regularPlaceSearchResultItem)

        stateFlow.value = searchState.buildItems()
    }

    private suspend fun selectLocation(
        name: String,
        regionName: String,
        location: Coordinates,
        followLocation: Boolean
    ) {
        setUserSelectedSwimLocationUseCase.execute(
            SetUserSelectedSwimLocationUseCase.RequestParam(
                name,
                regionName,
                location,
                followLocation
            )
        )
        // The event is posted only once the selection has been stored, so a listener reacting to
        // it can rely on the saved location.
        events.post(SwimIndexEvent.LocationSelected)
    }

    private suspend fun CoroutineScope.debouncedSearch(
        showLoading: Boolean,
        searchText: String
    ) {
        try {
            // When the loading state is shown, the search takes at least 400 ms, even if the results arrive sooner.
            val minDuration = if (showLoading) 400L else 0
            val searchResult = ensureMinimumDuration(minDuration) {
                searchRegularSwimPlacesUseCase.execute(
                    SearchRegularSwimPlacesUseCase.RegularSearchRequestParam(searchText)
                )
            }

            // A search whose coroutine was cancelled while it waited for the result leaves
            // searchState and stateFlow untouched, so a stale result does not replace newer state.
            if (isActive) {
                searchState.mode = SearchResultMode
                searchState.setSearchResultItems(searchResult.searchResultItems, searchResult.message)

                stateFlow.value = searchState.buildItems()
            }
        } catch (e: CancellationException) {
            // Cancellation is expected here; no action is needed.
        } catch (e: Exception) {
            // Any other failure puts the screen into error mode with the exception, publishes that
            // state and then reports the exception.
            searchState.mode = GeneralErrorMode(e)
            stateFlow.value = searchState.buildItems()
            errorReporter.report(e)
        }
    }
}
