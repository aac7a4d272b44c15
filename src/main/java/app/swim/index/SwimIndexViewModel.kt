/*
 * Drives the swim index screen: it loads the user's swim location and list items, runs place
 * searches, and turns ad and sponsor callbacks into screen events. Every change goes into the
 * mutable indexState, and a new snapshot from indexState.buildUiState() is then pushed to uiState.
 * A search-type flow switches between modes. Default cancels any pending search and reloads the
 * list, while Search stops the list load. Two job fields hold the latest search and load so each
 * new one cancels the one before. Navigation and other one-off actions go through the events
 * queue.
 */
package app.swim.index

import ad.recycler.AdEvent
import ad.recycler.AdImpressionData
import analytics.Screen
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.deeplink.PlaceLinkProvider
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import app.event.EventQueue
import logging.AppLogger
import app.navigation.Route
import app.search.SearchType
import app.swim.index.SwimIndexState.Mode.ErrorMode
import app.swim.index.SwimIndexState.Mode.ListMode
import app.swim.index.SwimIndexState.Mode.SearchResultMode
import app.util.ensureMinimumDuration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import se.braleria.weatherapp.domain.swim.usecase.AddSwimPlaceToRecentSearchesUseCase
import se.braleria.weatherapp.domain.swim.usecase.GetUserSwimLocationUseCase
import se.braleria.weatherapp.domain.swim.usecase.SearchSwimPlacesUseCase
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.web.BrowserLaunchArgs
import swim.SwimDataChanged
import swim.SwimSearchItem
import swim.UserSwimLocation
import swim.ui.SwimIndexEvent
import swim.ui.SwimIndexUiState

class SwimIndexViewModel(
    private val searchSwimPlaces: SearchSwimPlacesUseCase,
    private val addSwimPlaceToRecentSearches: AddSwimPlaceToRecentSearchesUseCase,
    private val getUserSwimLocation: GetUserSwimLocationUseCase,
    private val sponsorUseCase: SponsorUseCase,
    private val placeLinkProvider: PlaceLinkProvider,
    private val errorReporter: ErrorReporter2,
    private val events: EventQueue<SwimIndexEvent>,
    private val swimDataChanges: Flow<SwimDataChanged>,
) : ViewModel() {
    /**
     * Holds all screen data. Its setters do not publish on their own, so every change here must be
     * followed by assigning buildUiState() to _uiState.
     */
    private val indexState = SwimIndexState()
    private val _uiState = MutableStateFlow<SwimIndexUiState>(indexState.buildUiState())
    val uiState: StateFlow<SwimIndexUiState> = _uiState.asStateFlow()

    /**
     * Collecting a StateFlow delivers its current value first, so observeSearchMode also runs
     * showDefaultMode once at start.
     */
    private val searchMode = MutableStateFlow(SearchType.Default)
    /**
     * Only the newest search and list load may publish, because starting another cancels the
     * stored job.
     */
    private var searchJob: Job? = null
    private var itemsJob: Job? = null

    val clickListener: () -> Unit = ::onEditLocationClick
    val swimPlaceClickListener: (String, String, String) -> Unit = ::onSwimPlaceClicked

    init {
        observeSearchMode()
        observeSwimDataChanges()
        observeItems(isRefresh = false, resetMode = false)
    }

    fun onSearchTypeChanged(type: SearchType) {
        searchMode.value = type
    }

    /**
     * The search type is read before launching, so an error only switches to ErrorMode if Search
     * was active when this query began.
     */
    fun searchSwimPlaceByQuery(query: String, debounce: Boolean) {
        val searchType = searchMode.value
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            try {
                // Debounced searches take at least 400 ms before results are shown
                val result = ensureMinimumDuration(if (debounce) 400L else 0L) {
                    searchSwimPlaces.execute(SearchSwimPlacesUseCase.Param(query))
                }
                // Drops results that arrive after a newer query or a switch to Default cancelled
                // this job.
                if (!isActive) return@launch
                indexState.setMode(SearchResultMode)
                indexState.setSearchResults(result.searchResultItems, result.message)
                _uiState.value = indexState.buildUiState()
            } catch (cancellation: CancellationException) {
                // A cancelled search is dropped without reporting
            } catch (error: Exception) {
                // In Default mode a failed search is only logged and reported, and the current
                // list stays on screen.
                if (searchType == SearchType.Search) {
                    indexState.setMode(ErrorMode(error))
                    _uiState.value = indexState.buildUiState()
                }
                AppLogger.tag("swim").error(error, "[Index] Error searching swim places")
                errorReporter.report(error)
            }
        }
    }

    /**
     * Passing true forces ListMode once items load. Passing false keeps the current mode.
     */
    fun refresh(isRefresh: Boolean) {
        observeItems(isRefresh = isRefresh, resetMode = false)
    }

    /**
     * The place is saved to recent searches before the link is resolved. When resolveArgs returns
     * null, the search is still recorded but no navigation is sent.
     */
    private fun onSwimPlaceClicked(name: String, subtext: String, deepLink: String) {
        viewModelScope.launch {
            val place = SwimSearchItem.PlaceSearchResultItem(name, subtext, deepLink)
            addSwimPlaceToRecentSearches.execute(AddSwimPlaceToRecentSearchesUseCase.PlaceRequest(place))
            val launch = placeLinkProvider.resolveArgs(deepLink) ?: return@launch
            events.send(SwimIndexEvent.Navigate(launch))
        }
    }

    private fun onEditLocationClick() {
        events.send(SwimIndexEvent.EditLocation)
    }

    /**
     * The click is recorded first. The formatted URL is then opened in a browser.
     */
    fun onSponsorClick(sponsor: SponsorUI) {
        viewModelScope.launch {
            sponsorUseCase.onClick(sponsor, Screen.SwimIndex, Route.SwimIndex())
            val link = sponsorUseCase.getFormattedClickUrl(sponsor.link)
            events.send(SwimIndexEvent.Navigate(BrowserLaunchArgs(link)))
        }
    }

    fun onSponsorView(sponsor: SponsorUI) {
        viewModelScope.launch { sponsorUseCase.onView(sponsor, Screen.SwimIndex, Route.SwimIndex()) }
    }

    /**
     * Each call starts another collector in viewModelScope. Failed and Impression events change
     * nothing.
     */
    fun observeEvents(state: Flow<AdEvent>) {
        viewModelScope.launch {
            state.collect { event ->
                when (event) {
                    is AdEvent.Loaded -> onLoadFinished(event.data)
                    is AdEvent.Closed -> onAdClosed(event.data)
                    is AdEvent.Action -> events.send(SwimIndexEvent.AdAction(event.data))
                    is AdEvent.Failed, is AdEvent.Impression -> Unit
                }
            }
        }
    }

    private fun observeSearchMode() {
        viewModelScope.launch {
            searchMode.collect { type ->
                when (type) {
                    SearchType.Default -> showDefaultMode()
                    SearchType.Search -> showSearchMode()
                }
            }
        }
    }

    private fun observeSwimDataChanges() {
        viewModelScope.launch {
            // Any swim data change reloads items and returns the screen to ListMode.
            swimDataChanges.collect { refresh(true) }
        }
    }

    /**
     * resetMode true makes the reload replace search results or an error with the list.
     */
    private fun showDefaultMode() {
        searchJob?.cancel()
        observeItems(isRefresh = false, resetMode = true)
    }

    private suspend fun showSearchMode() {
        // Suspends the search-type collector until the list load has fully stopped, so a late load
        // cannot overwrite the search view.
        itemsJob?.cancelAndJoin()
    }

    /**
     * The flow emits once: one location fetch, then items built from it. A failure is caught, the
     * screen switches to ErrorMode and the error is reported. Completion is logged with its cause,
     * or null when the load finished normally.
     */
    private fun observeItems(isRefresh: Boolean, resetMode: Boolean) {
        itemsJob?.cancel()
        itemsJob = viewModelScope.launch {
            suspend { getUserSwimLocation.execute() }.asFlow()
                .map { location -> location to buildItems(location) }
                .catch { error ->
                    indexState.setMode(ErrorMode(error))
                    _uiState.value = indexState.buildUiState()
                    errorReporter.report(error)
                }
                .onCompletion { cause ->
                    AppLogger.tag("swim").info("[Index] Swim places observing completed. Cause: $cause")
                }
                .collect { (location, items) ->
                    indexState.setPlace(location.place)
                    indexState.setTitle(location.title)
                    indexState.setGpsLocation(location.isGpsLocation)
                    indexState.setLocationAccess(location.hasLocationAccess)
                    indexState.setNearbyPlaces(location.nearbyPlaces)
                    indexState.setItems(items)
                    // For example, the first load at start has both flags false. Location data and
                    // items update, but the mode is left unchanged.
                    if (isRefresh || resetMode) {
                        indexState.setMode(ListMode)
                    }
                    _uiState.value = indexState.buildUiState()
                    AppLogger.tag("swim").info("[Index] Items built (" + _uiState.value.items + ".")
                }
        }
    }

    /**
     * Item building runs on Dispatchers.Default, off the main thread.
     */
    private suspend fun buildItems(location: UserSwimLocation): List<Any> =
        withContext(Dispatchers.Default) { indexState.buildItems(location) }

    private fun onAdClosed(data: AdImpressionData) {
        // Removes the closed ad's data from the state, then publishes a new snapshot.
        indexState.removeAd(data)
        _uiState.value = indexState.buildUiState()
    }

    private fun onLoadFinished(result: AdImpressionData) {
        // Stores the loaded ad in the state so the next snapshot includes it.
        indexState.setAd(result)
        _uiState.value = indexState.buildUiState()
    }
}
