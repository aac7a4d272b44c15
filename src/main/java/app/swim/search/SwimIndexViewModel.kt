/*
 * Drives the swim place picker screen by feeding data from the swim use cases into a
 * SwimChangePlaceItemsBuilder and publishing each buildItems() result as the SearchState in
 * uiState. Location loads and text searches each run in their own cancellable job, so a newer
 * request replaces an older one. One-off navigation and permission events go out separately
 * through events. The builder's callbacks route item taps back into this class, and changes
 * to modeFlow decide whether recent places or search results are shown.
 *
 * Handles the swim-place search screen: removing a recent place, choosing a location and running a
 * search. Removal and search change the shared swimIndexState and then assign a rebuilt item list
 * from buildItems() to stateFlow, so observers always receive a full snapshot. Location selection
 * does not touch that state and posts a one-off event instead.
 */
package app.swim.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.AdEventFlow
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import app.search.SearchState as SearchInputMode
import golf.changeplace.model.GolfLocationEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import geo.Coordinates2 as Coordinates
import se.braleria.weatherapp.domain.swim.usecase.ClearRegularSwimRecentPlacesUseCase
import se.braleria.weatherapp.domain.swim.usecase.GetChangeLocationSwimPopupConfigUseCase
import se.braleria.weatherapp.domain.swim.usecase.GetUserSwimLocationUseCase
import se.braleria.weatherapp.domain.swim.usecase.ObserveRecentRegularSwimPlacesUseCase
import se.braleria.weatherapp.domain.swim.usecase.SearchRegularSwimPlacesUseCase
import se.braleria.weatherapp.domain.swim.usecase.SetUserSelectedSwimLocationUseCase
import ui.swim.items.EmptyItem
import ui.swim.items.ItemSwimHint
import ui.swim.items.PlaceDividerItem
import se.braleria.weatherapp.util.permissions.PermissionsChecker
import search.state.SearchState
import swim.RegularPlacesSearched
import app.util2.ensureMinimumDuration
import java.util.concurrent.CancellationException

class SwimIndexViewModel(
    private val getUserSwimLocationUseCase: GetUserSwimLocationUseCase,
    private val getChangeLocationPopupConfigUseCase: GetChangeLocationSwimPopupConfigUseCase,
    private val searchRegularSwimPlacesUseCase: SearchRegularSwimPlacesUseCase,
    private val observeRecentRegularSwimPlacesUseCase: ObserveRecentRegularSwimPlacesUseCase,
    private val clearRegularSwimRecentPlacesUseCase: ClearRegularSwimRecentPlacesUseCase,
    private val setUserSelectedSwimLocationUseCase: SetUserSelectedSwimLocationUseCase,
    private val permissionsRepository: PermissionsChecker,
    private val simpleExceptionHandler: CoroutineExceptionHandler,
    private val errorReporter: ErrorReporter2,
) : ViewModel() {
    private var searchQuery: String = ""
    private val swimIndexState = SwimChangePlaceItemsBuilder()
    private val modeFlow = MutableStateFlow(SearchInputMode.Default)
    /**
     * A fixed list of divider and empty items is shown until the first successful buildItems()
     * replaces it.
     */
    private val stateFlow = MutableStateFlow<SearchState>(SearchState.Ready(
        items = listOf(
            PlaceDividerItem, EmptyItem, PlaceDividerItem, PlaceDividerItem,
            PlaceDividerItem, PlaceDividerItem, PlaceDividerItem
        )
    ))

    val uiState: StateFlow<SearchState> = stateFlow
    /**
     * Events emitted here, such as RequestLocationAccess and MovedToUserLocation, reach observers
     * through events and never through uiState.
     */
    private val scopeDelegate = AdEventFlow<GolfLocationEvent>(viewModelScope)

    val events = scopeDelegate.flow

    /**
     * Holds the pending search. It is cancelled on every query change, so only the latest query
     * can write results.
     */
    private var queryJob: Job? = null

    /**
     * Each loadUserLocation call cancels the previous job, so a slow earlier load cannot overwrite
     * newer items.
     */
    private var locationJob: Job? = null

    // Set while a user-initiated location request is pending
    private var waitingForLocation = false

    /**
     * The builder only stores these callbacks. The items it builds invoke them, which sends user
     * actions back into the methods below.
     */
    init {
        swimIndexState.setOnRetry { onUseMyLocationClick() }
        swimIndexState.setOnPlaceSelected { onMyCurrentLocationClick(it) }
        swimIndexState.setOnClearRecent { onClearRecentClick() }
        swimIndexState.setOnPlaceAction { name, region, coordinates ->
            setUserLocation(name, region, coordinates)
        }
        swimIndexState.setOnStationClick { hintItem ->
            onHintMessageClick(hintItem)
        }

        // Because modeFlow is a StateFlow, this collector receives Default at once.
        // showRecentPlaces then does nothing until a heading has been loaded.
        viewModelScope.launch(simpleExceptionHandler) {
            modeFlow.collect { value ->
                when (value) {
                    SearchInputMode.Default -> showRecentPlaces()
                    SearchInputMode.Search -> onSearchModeResumed()
                }
            }
        }
        // This updates the builder's copy of the recent places but does not rebuild the list, so a
        // change appears on the next buildItems call.
        viewModelScope.launch(simpleExceptionHandler) {
            observeRecentRegularSwimPlacesUseCase.observe()
                .collect { result ->
                    swimIndexState.setRecentPlaces(result)
                }
        }
    }

    private fun onClearRecentClick() {
        viewModelScope.launch(simpleExceptionHandler) {
            clearRegularSwimRecentPlacesUseCase.execute(ClearRegularSwimRecentPlacesUseCase.ClearTarget.All)
            // The builder's copy is cleared right away instead of waiting for the recent-places
            // observer, so the rebuilt list is already empty.
            swimIndexState.setRecentPlaces(emptyList(), true)
            stateFlow.value = swimIndexState.buildItems()
        }
    }

    private fun onHintMessageClick(item: ItemSwimHint) {
        // Tapping a hint resets the builder's station id to null and republishes the list.
        swimIndexState.setStationId(null)
        stateFlow.value = swimIndexState.buildItems()
    }

    private fun onMyCurrentLocationClick(coordinates: Coordinates) {
        // Using the device's own location stores an empty name and region and forces a fresh
        // location load.
        setUserLocation(name = "", region = "", coordinates = coordinates, refreshLocation = true)
    }

    private fun setUserLocation(
        name: String,
        region: String,
        coordinates: Coordinates,
        refreshLocation: Boolean = false,
    ) {
        // The selection is saved first so the reload reads it. loadUserLocation starts its own
        // job, so the event is emitted without waiting for that reload to finish.
        viewModelScope.launch(simpleExceptionHandler) {
            selectLocation(name, region, coordinates, refreshLocation)
            loadUserLocation(refreshLocation)
            scopeDelegate.emit(GolfLocationEvent.LocationSaved)
        }
    }

    private fun onUseMyLocationClick() {
        // The flag is set before the permission check, so a location delivered later, for example
        // after access is granted and loadUserLocation runs, is still treated as the user's
        // choice.
        waitingForLocation = true
        val canAccessLocation = permissionsRepository.canAccessLocation()
        val gpsProviderEnabled = permissionsRepository.isGPSProviderEnabled()
        if (canAccessLocation && gpsProviderEnabled) {
            loadUserLocation(true)
        } else {
            scopeDelegate.emit(GolfLocationEvent.RequestLocationPermission)
        }
    }

    /**
     * Only the first non-null location after a request is used. Trace: onUseMyLocationClick sets
     * the flag, loadUserLocation(true) calls this, the flag is cleared, and setUserLocation
     * reloads. When that reload calls this again, the flag is false, so it does not loop.
     */
    private fun onLocationResult(coordinates: Coordinates?) {
        if (waitingForLocation && coordinates != null) {
            waitingForLocation = false
            onMyCurrentLocationClick(coordinates)
        }
    }

    fun loadUserLocation(forceRefresh: Boolean = false) {
        locationJob?.cancel()
        // This job runs without simpleExceptionHandler. Any Exception in the block is caught below
        // and shown as GeneralErrorMode.
        locationJob = viewModelScope.launch {
            try {
                val userSwimLocation = getUserSwimLocationUseCase.execute(
                    GetUserSwimLocationUseCase.RequestParam(forceRefresh)
                )

                // A null config throws IllegalStateException through error(), which lands in the
                // catch block as an error screen.
                val config = getChangeLocationPopupConfigUseCase.execute(
                    GetChangeLocationSwimPopupConfigUseCase.RequestParam(
                        sharedLocation = userSwimLocation.sharingLocation,
                        savedLocation = userSwimLocation.savedLocation
                    )
                ).config ?: error("No config found")

                // first() takes one snapshot of the recent places so the list is complete even if
                // the observer has not emitted yet.
                val recentData = observeRecentRegularSwimPlacesUseCase.observe().first()
                recentData?.let(swimIndexState::setRecentPlaces)

                swimIndexState.setHeadingText(config.heading)
                swimIndexState.setSearchPlaceholder(config.searchBoxPlaceholder)
                swimIndexState.setSearchResult(config.userLocation)
                swimIndexState.setRecentlySearched(
                    config.recentlySearchedHeading,
                    config.recentlySearchedClearButtonText
                )

                // Without forceRefresh, the builder keeps whatever mode it was already in.
                if (forceRefresh) {
                    swimIndexState.setMode(SwimChangePlaceItemsBuilder.SearchMode.ListResultMode)
                }

                stateFlow.value = swimIndexState.buildItems()
                onLocationResult(userSwimLocation.sharingLocation)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                swimIndexState.setMode(
                    SwimChangePlaceItemsBuilder.SearchMode.GeneralErrorMode(e)
                )
                stateFlow.value = swimIndexState.buildItems()
                errorReporter.report(e)
            }
        }
    }

    private fun showRecentPlaces() {
        // hasHeading stays false until loadUserLocation has set one, which keeps the placeholder
        // list from being replaced too early.
        if (!swimIndexState.hasHeading()) return
        swimIndexState.setMode(SwimChangePlaceItemsBuilder.SearchMode.ListResultMode)
        stateFlow.value = swimIndexState.buildItems()
    }

    private fun onSearchModeResumed() {
        // The mode is checked again because it may have changed after the collector received this
        // value.
        if (modeFlow.value != SearchInputMode.Search) return
        // With no recent places, search mode falls back to the plain list view.
        if (swimIndexState.recentCount() == 0) {
            showRecentPlaces()
            return
        }
        swimIndexState.setMode(SwimChangePlaceItemsBuilder.SearchMode.SearchResultMode)
        stateFlow.value = swimIndexState.buildItems()
    }

    /**
     * Switches to search results first so the screen reacts at once, then forces a location
     * reload.
     */
    fun onLocationSelectionStarted() {
        swimIndexState.setMode(SwimChangePlaceItemsBuilder.SearchMode.SearchResultMode)
        stateFlow.value = swimIndexState.buildItems()
        loadUserLocation(true)
    }

    /**
     * Uses the same save, reload and emit order as setUserLocation, always with a forced refresh.
     */
    fun onSearchItemClick(item: RegularPlacesSearched.RegularPlaceSearchResultItem) {
        viewModelScope.launch(simpleExceptionHandler) {
            selectLocation(item.name, item.subtext, item.coordinates, false)
            loadUserLocation(true)
            scopeDelegate.emit(GolfLocationEvent.LocationSaved)
        }
    }

    fun onQueryChanged(query: String) {
        // A search that starts from an empty query runs without delay, while later keystrokes wait
        // 400 ms. Example: typing "a" searches at once, and typing "ab" cancels that job if it is
        // still pending and waits 400 ms.
        val initialSearch = searchQuery.isEmpty()
        searchQuery = query
        // In Default mode the query is only remembered. Any pending search is dropped.
        if (modeFlow.value == SearchInputMode.Default) {
            queryJob?.cancel()
            return
        }
        // An empty query clears the results, passing null as the query, and shows the empty search
        // view.
        if (query.isEmpty()) {
            queryJob?.cancel()
            swimIndexState.setMode(SwimChangePlaceItemsBuilder.SearchMode.SearchResultMode)
            swimIndexState.setSearchResults(emptyList(), null)
            stateFlow.value = swimIndexState.buildItems()
            return
        }
        // SearchingMode is published right away as a loading state until the delayed job runs.
        swimIndexState.setMode(SwimChangePlaceItemsBuilder.SearchMode.SearchingMode(initialSearch))
        stateFlow.value = swimIndexState.buildItems()

        queryJob?.cancel()
        queryJob = viewModelScope.launch {
            delay(if (initialSearch) 0L else 400L)
            debouncedSearch(initialSearch, query)
        }
    }

    /**
     * The collector started in init reacts to this value by showing either the recent places or
     * the search results.
     */
    fun setSearchMode(mode: SearchInputMode) {
        modeFlow.value = mode
    }

    private suspend fun clearRecentPlaces(regularPlaceSearchResultItem: RegularPlacesSearched.RegularPlaceSearchResultItem) {
        clearRegularSwimRecentPlacesUseCase.execute(
            ClearRegularSwimRecentPlacesUseCase.ClearTarget.SingleItem(regularPlaceSearchResultItem)
        )

        // The local list is trimmed only after the use case returns, so if the clear throws, the
        // recent places shown stay unchanged.
        swimIndexState.removeRecentPlace(regularPlaceSearchResultItem)

        stateFlow.value = swimIndexState.buildItems()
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
                    SearchRegularSwimPlacesUseCase.RequestParam(searchText)
                )
            }

            // A search whose coroutine was cancelled while it waited for the result leaves
            // swimIndexState and stateFlow untouched, so a stale result does not replace newer state.
            if (isActive) {
                swimIndexState.setMode(SwimChangePlaceItemsBuilder.SearchMode.SearchResultMode)
                swimIndexState.setSearchResults(searchResult.searchResultItems.filterIsInstance<RegularPlacesSearched.RegularPlaceSearchResultItem>(), searchResult.message)

                stateFlow.value = swimIndexState.buildItems()
            }
        } catch (e: CancellationException) {
            // Cancellation is expected here; no action is needed.
        } catch (e: Exception) {
            // Any other failure puts the screen into error mode with the exception, publishes that
            // state and then reports the exception.
            swimIndexState.setMode(SwimChangePlaceItemsBuilder.SearchMode.GeneralErrorMode(e))
            stateFlow.value = swimIndexState.buildItems()
            errorReporter.report(e)
        }
    }
}
