/*
 * Drives the golf "change place" screen, where the user picks a location from search results,
 * recent places or their current position. Every visible change follows one pattern: mutate the
 * shared ChangePlaceItemsBuilder, then publish a snapshot from buildState into the state flow.
 * loadLocation fills the builder with the user's location and popup texts, and the mode collector
 * and onQueryChanged switch between list, search and searching displays. Saving a place calls the
 * selection use case and then emits LocationSaved. A "use my location" tap may wait across a
 * permission request through a flag that a later successful load consumes.
 *
 * Manages golf location state by searching places for a query, clearing single recent places and
 * saving the chosen location. Each action is an inner class or extension that calls a domain use
 * case and then writes into the shared listBuilder. After a change, it publishes
 * listBuilder.buildState() to _state, so listBuilder must always be changed before
 * buildState runs. SearchPlacesAction wraps SearchPlacesCall, can hold it to a minimum duration,
 * and turns success, cancellation and failure into search modes.
 */
package golf.changeplace

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.search.SearchState as SearchScreenMode
import events.AdEventFlow
import search.state.SearchState as ChangePlaceState
import golf.changeplace.model.GolfLocationEvent
import geo.Coordinates2
import golf.model.GolfRegularPlacesSearched
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import se.braleria.weatherapp.util.error.ErrorReporter
import geo.Coordinates2 as Coordinates
import se.braleria.weatherapp.domain.golf.usecase.ClearRegularGolfRecentPlacesUseCase
import se.braleria.weatherapp.domain.golf.usecase.GetChangeLocationPopupConfigUseCase
import se.braleria.weatherapp.domain.golf.usecase.GetUserGolfLocationUseCase
import se.braleria.weatherapp.domain.golf.usecase.ObserveRecentRegularGolfPlacesUseCase
import se.braleria.weatherapp.domain.golf.usecase.SearchRegularGolfPlacesUseCase
import se.braleria.weatherapp.domain.golf.usecase.SetUserSelectedGolfLocationUseCase
import app.golf.ItemHint
import app.golf.ItemRecentlySearchedHeaderPlaceholder
import app.golf.ItemRegularPlacePlaceholder
import se.braleria.weatherapp.util.permissions.PermissionsChecker
import app.util2.ensureMinimumDuration as withMinimumDelay
import java.util.concurrent.CancellationException

/**
 * ViewModel that manages golf location selection.
 */
class GolfIndexViewModel(
    private val getUserGolfLocationUseCase: GetUserGolfLocationUseCase,
    private val getChangeLocationPopupConfigUseCase: GetChangeLocationPopupConfigUseCase,
    private val searchRegularGolfPlacesUseCase: SearchRegularGolfPlacesUseCase,
    private val observeRecentRegularGolfPlacesUseCase: ObserveRecentRegularGolfPlacesUseCase,
    private val clearRegularGolfRecentPlacesUseCase: ClearRegularGolfRecentPlacesUseCase,
    private val setUserSelectedGolfLocationUseCase: SetUserSelectedGolfLocationUseCase,
    private val permissionsRepository: PermissionsChecker,
    private val simpleExceptionHandler: CoroutineExceptionHandler,
    private val errorReporter: ErrorReporter
) : ViewModel() {

    /**
     * Holds every input to the list, including texts, recent places, results and mode, and is
     * mutated from several coroutines, so each change must be followed by buildState to reach the
     * UI.
     */
    private val listBuilder = ChangePlaceItemsBuilder()

    // Screen state
    private val _state = MutableStateFlow<ChangePlaceState>(
        ChangePlaceState.Ready(
            items = listOf(
                ItemRegularPlacePlaceholder,
                ItemRecentlySearchedHeaderPlaceholder,
                ItemRegularPlacePlaceholder,
                ItemRegularPlacePlaceholder,
                ItemRegularPlacePlaceholder,
                ItemRegularPlacePlaceholder,
                ItemRegularPlacePlaceholder
            )
        )
    )
    /**
     * Starts as a skeleton of one place placeholder, a recent-searches header and five more
     * placeholders, until loadLocation replaces it.
     */
    val uiState: StateFlow<ChangePlaceState> = _state

    // Mode state - controls UI display mode
    private val _modeState = MutableStateFlow<SearchScreenMode>(SearchScreenMode.Default)


    // Events
    private val _events = AdEventFlow<GolfLocationEvent>(viewModelScope)
    /**
     * Carries one-shot events: LocationSaved after a place is stored, and
     * RequestLocationPermission when a location tap lacks access or GPS.
     */
    val locationUpdates: SharedFlow<GolfLocationEvent> = _events.asSharedFlow()

    /**
     * The last query passed to onQueryChanged, stored even in Default mode; an empty value marks
     * that the next non-empty query is the initial one.
     */
    private var searchQuery: String = ""
    /**
     * Cancelled before every new load, so only the newest load writes the builder and state.
     */
    private var locationJob: Job? = null
    private var searchJob: Job? = null

    // Set while a "use my location" request waits for the current location
    private var awaitingLocation: Boolean = false

    /**
     * Wires the builder's item callbacks back into this class before the collectors start.
     */
    init {
        listBuilder.onUseMyLocationClick = ::onUseMyLocationClick
        listBuilder.onMyCurrentLocationClick = ::onMyCurrentLocationClick
        listBuilder.onClearRecentClick = ::onClearRecentClick
        // Unlike current-location and search-result saves, this path keeps validation on, because
        // skipValidation defaults to false.
        listBuilder.onSearchResultClick = { name, region, coordinates ->
            saveLocation(name, region, coordinates)
        }
        listBuilder.onHintMessageClick = ::onHintMessageClick

        // Observe mode changes
        viewModelScope.launch(simpleExceptionHandler) {
            // A StateFlow skips values equal to the current one, so setting the same mode twice
            // runs its handler only once. The initial Default is delivered at once but has no
            // effect until headings are loaded.
            _modeState.collect { mode ->
                when (mode) {
                    SearchScreenMode.Default -> handleDefaultMode()
                    SearchScreenMode.Search -> handleSearchMode()
                }
            }
        }

        // Observe recent places
        viewModelScope.launch(simpleExceptionHandler) {
            // Only updates the builder; the new recent places appear at the next buildState call.
            observeRecentRegularGolfPlacesUseCase.observe().collect { recentPlaces ->
                listBuilder.setRecentPlaces(recentPlaces)
            }
        }

    }

    private fun onClearRecentClick() {
        viewModelScope.launch(simpleExceptionHandler) {
            // Storage is cleared first, so the builder and UI are emptied only after the clear
            // succeeded; a failure goes to the exception handler and leaves the list unchanged.
            clearRegularGolfRecentPlacesUseCase.execute(ClearRegularGolfRecentPlacesUseCase.ClearTarget.All)
            // Clear recent places in the builder
            listBuilder.setRecentPlaces(emptyList(), true)
            _state.value = listBuilder.buildState()
        }
    }

    private fun onHintMessageClick(hint: ItemHint) {
        listBuilder.setSelectedPlaceId(null)
        _state.value = listBuilder.buildState()
    }

    /**
     * A current-position save has no name or region, so it passes empty strings and skips
     * validation.
     */
    private fun onMyCurrentLocationClick(coordinates: Coordinates) {
        saveLocation(
            name = "",
            region = "",
            coordinates = coordinates,
            skipValidation = true
        )
    }

    private fun saveLocation(
        name: String,
        region: String,
        coordinates: Coordinates,
        skipValidation: Boolean = false
    ) {
        // LocationSaved is sent only after execute returns; if it throws, the handler receives the
        // exception and no event is emitted.
        viewModelScope.launch(simpleExceptionHandler) {
            SetSelectedLocationAction(name, region, coordinates, skipValidation)()
        }
    }

    private fun handleDefaultMode() {
        // Heading text is set only by a successful loadLocation, so before that the placeholder
        // skeleton is kept.
        if (!listBuilder.hasHeadingText()) return

        listBuilder.resultMode = ChangePlaceItemsBuilder.ResultMode.ListResultMode
        _state.value = listBuilder.buildState()
    }

    private fun handleSearchMode() {
        // Require search screen mode
        if (_modeState.value != SearchScreenMode.Search) return
        // With no recent places there is nothing to show in search mode, so it falls back to the
        // list display, which is still subject to the heading guard.
        if (listBuilder.getRecentPlacesCount() == 0) {
            handleDefaultMode()
            return
        }

        listBuilder.resultMode = ChangePlaceItemsBuilder.ResultMode.SearchResultMode
        _state.value = listBuilder.buildState()
    }

    /**
     * Shows the search layout immediately, then reloads as a manual refresh, which switches to
     * ListResultMode once the load succeeds.
     */
    fun refreshLocation() {
        listBuilder.resultMode = ChangePlaceItemsBuilder.ResultMode.SearchResultMode
        _state.value = listBuilder.buildState()
        loadLocation(true)
    }

    fun onPlaceSelected(item: GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem) {
        viewModelScope.launch(simpleExceptionHandler) {
            SetSelectedLocationAction(item.name, item.subtext, item.coordinates, false)()
        }
    }

    /**
     * Runs the steps in order: user location, popup config built from the sharing and saved
     * locations, a one-time snapshot of recent places, builder texts, state publish, then any
     * pending "use my location" save.
     */
    fun loadLocation(isManualRefresh: Boolean = false) {
        locationJob?.cancel()
        // Launched without the shared handler; failures are caught below and shown as ErrorMode,
        // and they are also reported.
        locationJob = viewModelScope.launch {
            try {
                val userLocation = getUserGolfLocationUseCase.execute(
                    GetUserGolfLocationUseCase.RequestParam(isManualRefresh)
                )

                val popupConfigResult = getChangeLocationPopupConfigUseCase.execute(
                    GetChangeLocationPopupConfigUseCase.RequestParam(
                        sharedLocation = userLocation.sharingLocation,
                        savedLocation = userLocation.savedLocation
                    )
                )
                // A result without config is turned into an exception so the screen enters the
                // same error mode as a failed call.
                val config = popupConfigResult.config
                    ?: throw IllegalStateException("No config found")

                // first() takes only the current value; a null list leaves the builder's recent
                // places unchanged.
                val recentPlaces = observeRecentRegularGolfPlacesUseCase.observe().first()
                recentPlaces?.let {
                    listBuilder.setRecentPlaces(it)
                }
                listBuilder.setHeadingText(config.heading)
                listBuilder.setSearchPlaceholder(config.searchBoxPlaceholder)
                listBuilder.setPlaceLoadState(
                    currentLocation = config.userLocation
                )
                listBuilder.setRecentlySearchedText(
                    config.recentlySearchedHeading,
                    config.recentlySearchedClearButtonText
                )
                // An automatic load keeps whatever result mode the builder already has.
                if (isManualRefresh) {
                    listBuilder.resultMode = ChangePlaceItemsBuilder.ResultMode.ListResultMode
                }
                val newState = listBuilder.buildState()
                _state.value = newState

                // Runs after the state is published, so a pending save starts from a fully loaded
                // screen.
                resumePendingLocation(userLocation.sharingLocation)
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (exception: Exception) {
                listBuilder.resultMode = ChangePlaceItemsBuilder.ResultMode.ErrorMode(exception)
                _state.value = listBuilder.buildState()
                errorReporter.report(exception)
            }
        }
    }

    private fun onUseMyLocationClick() {
        // Set before the checks, so it survives the permission request. For example, with
        // permission missing, the event is sent, and a later successful load with sharing
        // coordinates saves those coordinates.
        awaitingLocation = true
        val canAccessLocation = permissionsRepository.canAccessLocation()
        val gpsProviderEnabled = permissionsRepository.isGPSProviderEnabled()
        if (canAccessLocation && gpsProviderEnabled) {
            loadLocation(true)
        } else {
            _events.send(GolfLocationEvent.RequestLocationPermission)
        }
    }

    private fun resumePendingLocation(sharingLocation: Coordinates?) {
        // The flag is cleared only when coordinates arrive, so a load without a sharing location
        // keeps the request pending.
        if (!awaitingLocation || sharingLocation == null) return

        awaitingLocation = false
        onMyCurrentLocationClick(sharingLocation)
    }

    fun onQueryChanged(query: String) {
        // Read before searchQuery is overwritten. From "" to "pi" gives true, and from "pi" to
        // "pin" gives false, which lets SearchingMode tell a first search from a refinement.
        val isInitialQuery = searchQuery.isEmpty()
        searchQuery = query

        // Only search if we're in search mode
        if (_modeState.value == SearchScreenMode.Default) {
            // In Default mode the query is stored but not searched, and any running search is
            // stopped so it cannot overwrite the list.
            searchJob?.cancel()
            return
        }

        // An empty query clears the search results
        if (query.isEmpty()) {
            // Cancelled first so a slower earlier search cannot restore results after they are
            // cleared.
            searchJob?.cancel()
            listBuilder.resultMode = ChangePlaceItemsBuilder.ResultMode.SearchResultMode
            listBuilder.setSearchResults(emptyList(), null)
            _state.value = listBuilder.buildState()
            return
        }

        // Show searching state
        listBuilder.resultMode = ChangePlaceItemsBuilder.ResultMode.SearchingMode(isInitialQuery)
        _state.value = listBuilder.buildState()

        // Each keystroke replaces the previous search, so only the latest query's results reach
        // the builder.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            SearchPlacesAction(isInitialQuery, query)()
        }
    }

    fun onPlaceSwiped(item: GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem) {
        viewModelScope.launch(simpleExceptionHandler) { item.clearSearchedPlace() }
    }

    fun setMode(mode: SearchScreenMode) {
        // The mode collector in init reacts to this value; callers should switch to Search before
        // sending queries, or onQueryChanged ignores them.
        _modeState.value = mode
    }

    /**
     * Saves the selected location with [setUserSelectedGolfLocationUseCase] and then sends LocationSaved on [_events].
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

            setUserSelectedGolfLocationUseCase.execute(requestParam)
            // The event is sent only after execute returns, so if saving throws, no LocationSaved
            // event is sent.
            _events.send(GolfLocationEvent.LocationSaved)
        }
    }
    /**
     * Clears this place from the recent places, removes it from [listBuilder] and emits the rebuilt state to [_state].
     */
    private suspend fun GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem.clearSearchedPlace() {
        val requestParam = ClearRegularGolfRecentPlacesUseCase.ClearTarget.SingleItem(this)
        // The use case runs before listBuilder changes, so if it throws, the in-memory list and the
        // UI state keep the place.
        clearRegularGolfRecentPlacesUseCase.execute(requestParam)
        listBuilder.removeRecentPlace(this)
        _state.value = listBuilder.buildState()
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
         * On success, sets [SearchResultMode][ChangePlaceItemsBuilder.ResultMode.SearchResultMode] and the results, then emits the rebuilt state on [_state].
         * The results are dropped when the coroutine is no longer active.
         * On error, sets [ErrorMode][ChangePlaceItemsBuilder.ResultMode.ErrorMode], emits the rebuilt state and reports the error to [errorReporter].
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
                // reads them from listBuilder.
                listBuilder.resultMode = ChangePlaceItemsBuilder.ResultMode.SearchResultMode
                listBuilder.setSearchResults(searchResponse.searchResultItems.filterNotNull(), searchResponse.message)
                _state.value = listBuilder.buildState()
            } catch (cancellation: CancellationException) {
                // a cancelled search is ignored
            } catch (error: Exception) {
                // The failure is kept inside ErrorMode, so the rebuilt state carries the exception
                // itself.
                listBuilder.resultMode = ChangePlaceItemsBuilder.ResultMode.ErrorMode(error)
                _state.value = listBuilder.buildState()
                errorReporter.report(error)
            }
        }
    }
    private inner class SearchPlacesCall(private val query: String) {


        /**
         * Wraps the query in a RequestParam and returns the use case's response as it is, from
         * which the search result items and the message are read.
         */
        suspend operator fun invoke(): SearchRegularGolfPlacesUseCase.Response{
            val params = SearchRegularGolfPlacesUseCase.RequestParam(query)
            return searchRegularGolfPlacesUseCase.execute(params)
        }
    }
}
