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
import se.braleria.weatherapp.ui.ads.impression.AdImpression as AdImpressionData
import analytics.Screen
import app.adplacement.AdPlacement
import analytics.AnalyticsEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.deeplink.DeepLinkResolver
import app.deeplink2.DeepLinkArgsResolver
import se.braleria.weatherapp.util.error.ErrorReporter
import events.AdEventFlow
import app.feed.ItemAdOnPosition
import app.feed.ListState
import app.feed.UiEvent
import app.navigation.Route
import app.util2.ensureMinimumDuration
import app.feed.toKeywords
import app.search.SearchState as ListMode
import app.swim.index.SearchResultsModel.SearchMode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.AppLogger
import app.screen.ScreenId
import se.braleria.weatherapp.domain.ads.usecase.GetItemAdUseCase
import se.braleria.weatherapp.domain.ads.usecase.GetLaunchArgsOnAdCloseUseCase
import se.braleria.weatherapp.domain.swim.usecase.AddSwimPlaceToRecentSearchesUseCase
import se.braleria.weatherapp.domain.swim.usecase.ClearSwimRecentPlaceUseCase
import se.braleria.weatherapp.domain.swim.usecase.ClearUserSelectedSwimLocationUseCase
import se.braleria.weatherapp.domain.swim.usecase.GetUserSwimLocationUseCase
import se.braleria.weatherapp.domain.swim.usecase.ListRecentSwimPlacesUseCase
import se.braleria.weatherapp.domain.swim.usecase.ObserveSwimPlacesUseCase
import se.braleria.weatherapp.domain.swim.usecase.ObserveUserSelectedSwimLocationUseCase
import se.braleria.weatherapp.domain.swim.usecase.SearchSwimPlacesUseCase
import se.braleria.weatherapp.domain.tooltip.usecase.GetTooltipStatusUseCase
import se.braleria.weatherapp.domain.tooltip.usecase.SetTooltipStatusUseCase
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.ui.swim.index.SwimIndexLaunchArgs
import se.braleria.weatherapp.ui.swim.index.bottomsheet.SwimChangePlaceFragmentDialog
import se.braleria.weatherapp.util.navigation.model.SourceArgs
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.web.BrowserLaunchArgs
import se.braleria.weatherapp.util.navigation.LaunchArgs
import swim.PlacesSearched
import swim.Places
import tooltip.Tooltip
import tooltip.TooltipStatus
import se.braleria.weatherapp.util.analytics.AnalyticsRepository

class SwimIndexViewModel(
    launchArgs: SwimIndexLaunchArgs,
    private val getUserSwimLocationUseCase: GetUserSwimLocationUseCase,
    private val observeSwimPlacesUseCase: ObserveSwimPlacesUseCase,
    private val searchSwimPlacesUseCase: SearchSwimPlacesUseCase,
    private val listRecentSwimPlacesUseCase: ListRecentSwimPlacesUseCase,
    private val clearSwimRecentPlaceUseCase: ClearSwimRecentPlaceUseCase,
    private val sponsorUseCase: SponsorUseCase,
    private val clearUserSelectedSwimLocationUseCase: ClearUserSelectedSwimLocationUseCase,
    private val observeUserSelectedSwimLocationUseCase: ObserveUserSelectedSwimLocationUseCase,
    private val addSwimPlaceToRecentSearchesUseCase: AddSwimPlaceToRecentSearchesUseCase,
    private val getItemAdUseCase: GetItemAdUseCase,
    private val getTooltipStatusUseCase: GetTooltipStatusUseCase,
    private val setTooltipStatusUseCase: SetTooltipStatusUseCase,
    private val getLaunchArgsOnAdClose: GetLaunchArgsOnAdCloseUseCase,
    deepLinksManager: DeepLinkResolver,
    private val analyticsRepository: AnalyticsRepository,
    private val simpleExceptionHandler: CoroutineExceptionHandler,
    private val errorReporter: ErrorReporter,
) : ViewModel() {

    private var userLocationJob: Job? = null
    private var searchJob: Job? = null

    private val indexState = SearchResultsModel()

    private val mutableUiState = MutableStateFlow<ListState>(indexState.buildUiState())
    val uiState: StateFlow<ListState> = mutableUiState

    private val events = AdEventFlow<UiEvent>(viewModelScope)
    val eventFlow = events.flow

    private val listMode = MutableStateFlow<ListMode>(ListMode.Default)
    private val impressionTracker = DeepLinkArgsResolver(deepLinksManager, errorReporter)
    private val adEvents = AdEventFlow<Any>(viewModelScope)

    private var lastQuery: String = ""

    private val onSponsorSelected: (SponsorUI) -> Unit = {
        handleSponsorUi(it)
    }

    val onSponsorDismissed: (SponsorUI) -> Unit = { sponsor ->
        handleSponsorDismiss(sponsor)
    }

    val clickListener: () -> Unit = ::openChangePlace
    val swimPlaceClickListener: (String, String, String) -> Unit = ::onSwimPlaceClicked

    init {
        indexState.apply {
            // Place rows call back with (link, name, description).
            onTrackEvent = { link, name, subtext -> onSwimPlaceClicked(name, subtext, link) }
            onSponsorClick = onSponsorSelected
            onRetry = clickListener
        }

        observeSearchMode()
        observeSwimDataChanges()
        observeItems(isRefresh = false, resetMode = false)

        observeEvents(adEvents.flow.filterIsInstance<AdEvent>())

        viewModelScope.launch(simpleExceptionHandler) {
            val tooltipStatus = getTooltipStatusUseCase.execute(
                GetTooltipStatusUseCase.TooltipStatusRequest(
                    Tooltip.SWIM_CHANGE_PLACE,
                ),
            ).status

            when (tooltipStatus) {
                TooltipStatus.NOT_SEEN -> {
                    events.emit(UiEvent.ShowSwimMoreTooltip)
                    setTooltipStatusUseCase.execute(
                        SetTooltipStatusUseCase.SetTooltipStatusRequest(
                            Tooltip.SWIM_CHANGE_PLACE,
                            TooltipStatus.SEEN,
                        ),
                    )
                }

                TooltipStatus.SEEN -> {
                    // Do nothing
                }
            }
        }

        trackPushSource(launchArgs)
    }

    private suspend fun loadPlaceAds(places: Places): List<ItemAdOnPosition> {
        return try {
            places.adPlacements.mapNotNull { record ->
                val screenId = ScreenId.Dynamic(record.viewName)
                val adPlacement = AdPlacement.Dynamic(record.inventoryCode)
                val keywords = record.keywords.flatMap { it.toKeywords() }
                val item = getItemAdUseCase.execute(
                    GetItemAdUseCase.Params(
                        screenName = screenId,
                        inventoryCode = adPlacement,
                        adEventFlow = adEvents,
                        placeId = null,
                        customKeyWords = keywords,
                    ),
                ).item
                item?.let { ItemAdOnPosition(record.positionOnList, item) }
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (exception: Exception) {
            AppLogger.tag("swim").error(exception, "[Index] Error getting ads: $exception")
            errorReporter.report(exception)
            emptyList()
        }
    }

    private fun navigateToChangePlace() {
        viewModelScope.launch(simpleExceptionHandler) {
            events.emit(
                UiEvent.Launch(
                    SwimChangePlaceFragmentDialog.SwimChangePlaceLaunchArgs(),
                ),
            )
        }
    }

    private fun handleSponsorUi(sponsor: SponsorUI) {
        onSponsorClick(sponsor)
    }

    private fun handleSponsorDismiss(
        sponsor: SponsorUI,
    ) {
        onSponsorView(sponsor)
    }

    private fun navigateOnAdClose() {
        viewModelScope.launch {
            try {
                val result = getLaunchArgsOnAdClose.execute()

                val args = result.args
                if (args != null) {
                    events.emit(UiEvent.Launch(args))
                }
            } catch (exception: Exception) {
                errorReporter.report(exception)
            }
        }
    }

    private fun resetSearchState() {
        if (indexState.mode == SearchMode.ListLoadingMode) return

        indexState.mode = SearchMode.ListResultMode
        mutableUiState.value = indexState.buildUiState()
    }

    private suspend fun showRecentPlaces() {
        val places = try {
            listRecentSwimPlacesUseCase.execute()
        } catch (exception: Exception) {
            errorReporter.report(exception)
            emptyList()
        }
        if (listMode.value != ListMode.Search) return

        if (places.isEmpty()) {
            resetSearchState()
            return
        }
        indexState.mode = SearchMode.SearchResultMode

        indexState.setSearchResults(places)
        mutableUiState.value = indexState.buildUiState()
    }

    private fun trackPushSource(launchArgs: SwimIndexLaunchArgs) {
        val source = launchArgs.source

        if (source is SourceArgs.FromPush) {
            analyticsRepository.trackEvent(
                AnalyticsEvent.PushNotifications(
                    isOpened = true,
                    categoryName = AnalyticsEvent.PushNotifications.PushCategory.MANUAL,
                    notificationTitle = source.title,
                ),
            )
        }
    }

    fun refreshSwimPlaces(clearState: Boolean = false, resetMode: Boolean = false) {
        if (clearState) {
            indexState.mode = SearchMode.ListLoadingMode
            mutableUiState.value = indexState.buildUiState()
        }

        userLocationJob?.cancel()
        userLocationJob = viewModelScope.launch(simpleExceptionHandler) {
            val isContent = mutableUiState.value is ListState.Ready
            val response = try {
                ensureMinimumDuration(if (isContent) 400L else 0L) {
                    getUserSwimLocationUseCase.execute()
                }
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (exception: Exception) {
                indexState.mode = SearchMode.GeneralErrorMode(exception)
                mutableUiState.value = indexState.buildUiState()
                errorReporter.report(exception)
                return@launch
            }

            AppLogger.tag("swim").info("[Index] User Swim location: $response ")

            val observe = observeSwimPlacesUseCase.observe(
                ObserveSwimPlacesUseCase.RequestParam(
                    sharedLocation = response.sharingLocation,
                    savedLocation = response.savedLocation,
                ),
            )

            observe
                .map { places -> places to loadPlaceAds(places) }
                .catch { error ->
                    indexState.mode = SearchMode.GeneralErrorMode(error)
                    mutableUiState.value = indexState.buildUiState()
                    errorReporter.report(error)
                }
                .onCompletion { cause ->
                    AppLogger.tag("swim").info("[Index] Swim places observing completed. Cause: $cause")
                }
                .collect { (places, ads) ->
                    indexState.setSponsor(places.sponsor)
                    indexState.setSearchResponse(places.heading)
                    indexState.setTitle(places.searchBoxPlaceholderText)
                    indexState.setItems(places.items)
                    indexState.setResultsPage(places.footer)
                    indexState.setAdPlacements(ads)
                    // For example, a reload while search results show leaves the mode unchanged;
                    // a first load, a refresh or a reset shows the list.
                    if (clearState || resetMode || !isContent || indexState.mode is SearchMode.GeneralErrorMode) {
                        indexState.mode = SearchMode.ListResultMode
                    }
                    mutableUiState.value = indexState.buildUiState()
                    AppLogger.tag("swim").info("[Index] Items built (" + mutableUiState.value.describe() + ".")
                }
        }
    }

    fun onSearchQueryChanged(query: String) {
        AppLogger.tag("swim").info("[Index] SearchSwimPlace: $query listMode: ${listMode.value}")
        val firstTime = lastQuery.isEmpty()
        lastQuery = query

        val currentListMode = listMode.value
        val isDefaultListMode = currentListMode == ListMode.Default
        if (isDefaultListMode) {
            searchJob?.cancel()
            return
        }

        if (query.isEmpty()) {
            searchJob?.cancel()
            searchJob = viewModelScope.launch {
                showRecentPlaces()
            }
            return
        }

        indexState.mode = SearchMode.SearchLoadingMode(firstTime)
        mutableUiState.value = indexState.buildUiState()

        searchSwimPlaceByQuery(query, firstTime)
    }

    fun setListMode(mode: ListMode) {
        this.listMode.value = mode
    }

    fun clearRecentPlace(
        model: PlacesSearched.PlaceSearchResultItem,
    ) {
        viewModelScope.launch {
            try {
                clearSwimRecentPlaceUseCase.execute(
                    ClearSwimRecentPlaceUseCase.RequestParam(model),
                )
                showRecentPlaces()
            } catch (exception: Exception) {
                AppLogger.tag("swim").error(exception, "[Index] Error clearing recent place")
                errorReporter.report(exception)
            }
        }
    }

    fun openChangePlace() {
        navigateToChangePlace()
    }

    /**
     * Clears the user selected swim location when this view model is cleared.
     */
    override fun onCleared() {
        try {
            clearUserSelectedSwimLocationUseCase.execute()
        } catch (exception: Exception) {
            errorReporter.report(exception)
        }
        super.onCleared()
    }

    /**
     * The search type is read before launching, so an error only switches to ErrorMode if Search
     * was active when this query began.
     */
    fun searchSwimPlaceByQuery(query: String, debounce: Boolean) {
        val searchType = listMode.value
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            try {
                // Debounced searches take at least 400 ms before results are shown
                val result = ensureMinimumDuration(if (debounce) 400L else 0L) {
                    searchSwimPlacesUseCase.execute(SearchSwimPlacesUseCase.RequestParam(query))
                }
                // Drops results that arrive after a newer query or a switch to Default cancelled
                // this job.
                if (!isActive) return@launch
                indexState.mode = SearchMode.SearchResultMode
                indexState.setSearchResults(result.searchResultItems, result.message)
                mutableUiState.value = indexState.buildUiState()
            } catch (cancellation: CancellationException) {
                // A cancelled search is dropped without reporting
            } catch (error: Exception) {
                // In Default mode a failed search is only logged and reported, and the current
                // list stays on screen.
                if (searchType == ListMode.Search) {
                    indexState.mode = SearchMode.GeneralErrorMode(error)
                    mutableUiState.value = indexState.buildUiState()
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
            val place = PlacesSearched.PlaceSearchResultItem(name, subtext, deepLink)
            addSwimPlaceToRecentSearchesUseCase.execute(AddSwimPlaceToRecentSearchesUseCase.RequestParam(place))
            val launch = impressionTracker.resolveArgs(deepLink) as? LaunchArgs ?: return@launch
            events.emit(UiEvent.Launch(launch))
        }
    }

    /**
     * The click is recorded first. The formatted URL is then opened in a browser.
     */
    fun onSponsorClick(sponsor: SponsorUI) {
        viewModelScope.launch {
            sponsorUseCase.onClick(sponsor, Screen.SwimIndex, Route.SwimIndex())
            val link = sponsorUseCase.getFormattedClickUrl(sponsor.link)
            events.emit(UiEvent.Launch(BrowserLaunchArgs(link)))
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
                    is AdEvent.LoadingFinished -> onLoadFinished(event.adImpressionData)
                    is AdEvent.CloseAdClicked -> onAdClosed(event.adImpressionData)
                    is AdEvent.SettingsClicked -> events.emit(UiEvent.ShowAdSettings(event.creativeId))
                    else -> Unit
                }
            }
        }
    }

    private fun observeSearchMode() {
        viewModelScope.launch {
            listMode.collect { type ->
                when (type) {
                    ListMode.Default -> showDefaultMode()
                    ListMode.Search -> showSearchMode()
                }
            }
        }
    }

    private fun observeSwimDataChanges() {
        viewModelScope.launch(simpleExceptionHandler) {
            // Any swim data change reloads items and returns the screen to ListMode.
            // The first value is the one the screen loaded with.
            observeUserSelectedSwimLocationUseCase.observe().drop(1).collect { refresh(true) }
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
        userLocationJob?.cancelAndJoin()
    }

    /**
     * Loads the user's swim location, then the places near it. resetMode true makes the reload
     * replace search results or an error with the list.
     */
    private fun observeItems(isRefresh: Boolean, resetMode: Boolean) {
        refreshSwimPlaces(clearState = isRefresh, resetMode = resetMode)
    }

    private fun onAdClosed(data: AdImpressionData) {
        // Hides the closed ad's row, then publishes a new snapshot.
        indexState.addHiddenIndex(data.adPosition)
        mutableUiState.value = indexState.buildUiState()
        navigateOnAdClose()
    }

    private fun onLoadFinished(result: AdImpressionData) {
        // The loaded ad is already a row; a new snapshot redraws it.
        AppLogger.tag("swim").info("[Index] Ad loaded: ${result.describe()}")
        mutableUiState.value = indexState.buildUiState()
    }

    companion object
}
