/*
 * Manages golf location state by searching places for a query, clearing single recent places and
 * saving the chosen location. Each action is an inner class or extension that calls a domain use
 * case and then writes into the shared indexState. After a change, it publishes
 * indexState.buildState() to mutableUiState, so indexState must always be changed before
 * buildState runs. SearchPlacesAction wraps SearchPlacesCall, can hold it to a minimum duration,
 * and turns success, cancellation and failure into search modes.
 */
package golf.changeplace

import geo.Coordinates2
import golf.model.GolfRegularPlacesSearched
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import payment.state.GolfIndexEvent
import se.braleria.weatherapp.domain.golf.usecase.ClearRegularGolfRecentPlacesUseCase
import se.braleria.weatherapp.domain.golf.usecase.SearchRegularGolfPlacesUseCase
import se.braleria.weatherapp.domain.golf.usecase.SetUserSelectedGolfLocationUseCase
import util.withMinimumDelay
import java.util.concurrent.CancellationException

class GolfIndexViewModel (

) {

    /**
     * Saves the selected location with [setUserLocationUseCase] and then reports it to [locationTracker].
     */
    private inner class SetSelectedLocationAction(
        private val name: String,
        private val region: String,
        private val coordinates: Coordinates2,
        private val isMyCurrentLocation: Boolean
    ) {
        suspend operator fun invoke() {
            // The arguments are positional and must stay in the order RequestParam declares: name,
            // region, coordinates, then isMyCurrentLocation.
            val requestParam = SetUserSelectedGolfLocationUseCase.RequestParam(
                name,
                region,
                coordinates,
                isMyCurrentLocation
            )

            setUserLocationUseCase.execute(requestParam)
            // Tracking runs only after execute returns, so if saving throws, no LocationSelected
            // event is sent.
            locationTracker.track(GolfIndexEvent.LocationSelected)
        }
    }
    /**
     * Clears this place from the recent places, removes it from [indexState] and emits the rebuilt state to [mutableUiState].
     */
    private suspend fun GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem.clearSearchedPlace() {
        val requestParam = ClearRegularGolfRecentPlacesUseCase.RequestParam.Single(this)
        // The use case runs before indexState changes, so if it throws, the in-memory list and the
        // UI state keep the place.
        clearRecentPlacesUseCase.execute(requestParam)
        indexState.removeRecentPlace(this)
        mutableUiState.value = indexState.buildState()
    }

    /**
     * When [searchResultFetchingDelayMillis] is true the search takes at least 400 ms, otherwise it has no minimum delay.
     */
    private inner class SearchPlacesAction(
        private val searchResultFetchingDelayMillis: Boolean,
        private val query: String
    ) {
        /**
         * A new SearchPlacesCall is built on every call, always with this action's query.
         */
        private suspend fun searchPlacesCall() = SearchPlacesCall(query = query)()

        /**
         * Calls [searchPlacesCall], taking at least the minimum delay.
         * On success, sets [SearchedModeResult][GolfIndexState.SearchMode.SearchedModeResult] and the results, then emits the rebuilt state on [mutableUiState].
         * The results are dropped when the coroutine is no longer active.
         * On error, sets [ErrorMode][GolfIndexState.SearchMode.ErrorMode], emits the rebuilt state and reports the error to [errorReporter].
         */
        suspend operator fun invoke() {
            try {
                // For example, with the flag set and a call that answers in 150 ms, the response
                // is used only after 400 ms have passed.
                val minimumDelay = if (searchResultFetchingDelayMillis) 400L else 0L
                val searchResponse = withMinimumDelay(minimumDelay) {
                    searchPlacesCall()
                }
                if (!currentCoroutineContext().isActive) return
                // The mode and the results must both be set before buildState, because buildState
                // reads them from indexState.
                indexState.setSearchMode(GolfIndexState.SearchMode.SearchedModeResult)
                indexState.setSearchResults(searchResponse.places, searchResponse.recentPlaces)
                mutableUiState.value = indexState.buildState()
            } catch (cancellation: CancellationException) {
                // a cancelled search is ignored
            } catch (error: Exception) {
                // The failure is kept inside ErrorMode, so the rebuilt state carries the exception
                // itself.
                indexState.setSearchMode(GolfIndexState.SearchMode.ErrorMode(error))
                mutableUiState.value = indexState.buildState()
                errorReporter.report(error)
            }
        }
    }
    private inner class SearchPlacesCall(private val query: String) {


        /**
         * Wraps the query in a RequestParam and returns the use case's response as it is, from
         * which the places and the recentPlaces are read.
         */
        suspend operator fun invoke(): SearchRegularGolfPlacesUseCase.Response2{
            val params = SearchRegularGolfPlacesUseCase.RequestParam(query)
            return searchPlacesUseCase.execute(params)
        }
    }
}
