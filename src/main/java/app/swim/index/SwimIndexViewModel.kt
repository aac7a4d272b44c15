/*
 * Drives the swim index screen: it loads the user's swim location and list items, runs place
 * searches, and turns ad and sponsor callbacks into screen events. Every change goes into the
 * mutable indexState, and a new snapshot from indexState.build() is then pushed to uiState.
 * A search-type flow switches between modes. Default cancels any pending search and reloads the
 * list, while Search stops the list load. Two job fields hold the latest search and load so each
 * new one cancels the one before. Navigation and other one-off actions go through the events
 * queue.
 */
package app.swim.index

import ad.AdDisplayType
import ad.recycler.AdEvent
import se.braleria.weatherapp.ui.ads.impression.AdImpressionData
import analytics.Screen
import adplacement.AdPlacement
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
import feed.toKeywords
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.screen.ScreenId
import sd.g_2
import search.ListMode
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
import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.ui.swim.index.SwimIndexLaunchArgs
import se.braleria.weatherapp.ui.swim.index.bottomsheet.SwimChangePlaceFragmentDialog
import se.braleria.weatherapp.util.navigation.model.SourceArgs
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.web.BrowserLaunchArgs
import swim.PlacesSearched
import swim.Places
import swim.SwimSearchItem
import swim.UserSwimLocation
import swim.ui.SwimIndexEvent
import app.util2.debounce as withDelay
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

    private val indexState: IndexState = IndexState()

    private val mutableUiState = MutableStateFlow<ListState<IndexState>>(
        ListState.Content(IndexState.create()),
    )
    val uiState: StateFlow<ListState<IndexState>> = mutableUiState

    private val events = AdEventFlow<Any>(viewModelScope)
    val eventFlow = events.sharedFlow()

    private val listMode = MutableStateFlow<ListMode>(ListMode.Default)
    private val impressionTracker = DeepLinkArgsResolver(deepLinksManager, errorReporter)
    private val adEvents = AdEventFlow<Any>(viewModelScope)

    private var lastQuery: String = ""

    private val onSponsorSelected: (SponsorUI) -> Unit = {
        handleSponsorUi(it)
    }

    private val onSponsorDismissed: (SponsorUI) -> Unit = { sponsor ->
        handleSponsorDismiss(sponsor)
    }

    val clickListener: () -> Unit = ::openChangePlace
    val swimPlaceClickListener: (String, String, String) -> Unit = ::onSwimPlaceClicked

    init {
        indexState.apply {
            setOnPlaceSelectListener(PlaceSelectionListener(this@SwimIndexViewModel))
            setOnSponsorSelectListener(onSponsorSelected)
            setOnShowRecentListener(RecentPlacesListener(this@SwimIndexViewModel))
        }

        observeSearchMode()
        observeSwimDataChanges()
        observeItems(isRefresh = false, resetMode = false)

        viewModelScope.launch(simpleExceptionHandler) {
            adEvents.sharedFlow().collect(AdEventCollector(this@SwimIndexViewModel))
        }

        viewModelScope.launch(simpleExceptionHandler) {
            val tooltipStatus = getTooltipStatusUseCase.execute(
                GetTooltipStatusUseCase.TooltipStatusRequest(
                    Tooltip.SWIM_CHANGE_PLACE,
                ),
            ).status

            when (tooltipStatus) {
                TooltipStatus.NOT_SEEN -> {
                    events.emit(UiEvent.ShowTooltip)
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
                val screenId = ScreenId.DynamicScreenId(record.viewName)
                val adPlacement = AdPlacement.Dynamic(record.inventoryCode)
                val keywords = record.keywords.flatMap { toKeywords(it) }
                val item = getItemAdUseCase.execute(
                    GetItemAdUseCase.Params(
                        screenId = screenId,
                        adPlacement = adPlacement,
                        events = adEvents,
                        priceInformation = null,
                        keywords = keywords,
                    ),
                ).item
                item?.let { ItemAdOnPosition(record.positionOnList, item) }
            }
        } catch (exception: Exception) {
            AppLogger.tag("swim").error(exception, "[Index] Error getting ads: $exception")
            errorReporter.report(exception)
            emptyList()
        }
    }

    private fun updateFromAdImpression(adImpression: AdImpression) {
        indexState.applyAdImpression(adImpression.payload)
        mutableUiState.value = indexState.build()
        navigateOnAdClose()
    }

    private fun navigateToChangePlace() {
        viewModelScope.launch(simpleExceptionHandler) {
            events.emit(
                UiEvent.Navigate(
                    SwimChangePlaceFragmentDialog.SwimChangePlaceLaunchArgs(),
                ),
            )
        }
    }

    private fun handleSponsorUi(sponsor: SponsorUI) {
        viewModelScope.launch(simpleExceptionHandler) {
            sponsorUiRoutine(
                sponsor = sponsor,
                viewModel = this@SwimIndexViewModel,
            )
        }
    }

    private fun handleSponsorDismiss(
        sponsor: SponsorUI,
    ) {
        viewModelScope.launch(simpleExceptionHandler) {
            sponsorDismissRoutine(
                sponsor = sponsor,
                viewModel = this@SwimIndexViewModel,
            )
        }
    }

    private fun selectPlace(
        placeId: String,
        placeName: String,
        shortName: String,
    ) {
        viewModelScope.launch(simpleExceptionHandler) {
            selectPlaceRoutine(
                placeId = placeId,
                placeName = placeName,
                shortName = shortName,
                viewModel = this@SwimIndexViewModel,
            )
        }
    }

    private fun navigateOnAdClose() {
        viewModelScope.launch {
            try {
                val result = getLaunchArgsOnAdClose.execute()

                val args = result.args
                if (args != null) {
                    events.emit(UiEvent.Navigate(args))
                }
            } catch (exception: Exception) {
                errorReporter.report(exception)
            }
        }
    }

    fun getOnSponsorDismissed(): (SponsorUI) -> Unit {
        return onSponsorDismissed
    }

    private fun resetSearchState() {
        if (indexState.mode == IndexState.Event.Idle) return

        indexState.send(IndexState.Event.Reset)
        mutableUiState.value = indexState.build()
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
        indexState.send(IndexState.Event.Content)

        indexState.setSearchResults(places)
        mutableUiState.value = indexState.build()
    }

    private fun trackPushSource(launchArgs: SwimIndexLaunchArgs) {
        val source = launchArgs.source

        if (source is SourceArgs.FromPush) {
            analyticsRepository.trackEvent(
                AnalyticsEvent.PushNotifications(
                    pushEnabled = true,
                    pushCategory = AnalyticsEvent.PushNotifications.PushCategory.MANUAL,
                    notificationTitle = source.title,
                ),
            )
        }
    }

    private fun applyAdImpression(impression: AdImpression) {
        when (impression.type) {
            AdDisplayType.Collapsable -> {
                indexState.applyAdImpression(impression.payload)
                mutableUiState.value = indexState.build()
            }
            else -> return
        }
    }

    fun refreshSwimPlaces(clearState: Boolean = false) {
        if (clearState) {
            indexState.send(IndexState.Event.Idle)
            mutableUiState.value = indexState.build()
        }

        userLocationJob?.cancel()
        userLocationJob = viewModelScope.launch(simpleExceptionHandler) {
            val isContent = mutableUiState.value is ListState.Content
            val response = try {
                withDelay(if (isContent) 400L else 0L) {
                    getUserSwimLocationUseCase.execute()
                }
            } catch (exception: Exception) {
                indexState.send(IndexState.Event.Error(exception))
                mutableUiState.value = indexState.build()
                errorReporter.report(exception)
                return@launch
            }

            AppLogger.tag("swim").info("[Index] User Swim location: $response ")

            val observe = observeSwimPlacesUseCase.observe(
                ObserveSwimPlacesUseCase.RequestParam(
                    sharingLocation = response.sharingLocation,
                    savedLocation = response.savedLocation,
                ),
            )

            g_2.I(
                g_2.L(
                    g_2.g(g_2.r(observe), PlacesTransform(this@SwimIndexViewModel)),
                    PlacesCatch(),
                ),
                PlacesOnEach(this@SwimIndexViewModel),
            ).collect(PlacesCollector(this@SwimIndexViewModel, clearState, isContent))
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

        indexState.send(IndexState.Event.Searching(firstTime))
        mutableUiState.value = indexState.build()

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
                    ClearSwimRecentPlaceUseCase.ClearPlaceRequest(model),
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
                    searchSwimPlacesUseCase.execute(SearchSwimPlacesUseCase.Param(query))
                }
                // Drops results that arrive after a newer query or a switch to Default cancelled
                // this job.
                if (!isActive) return@launch
                indexState.send(IndexState.Event.Content)
                indexState.setSearchResults(result.searchResultItems, result.message)
                mutableUiState.value = indexState.build()
            } catch (cancellation: CancellationException) {
                // A cancelled search is dropped without reporting
            } catch (error: Exception) {
                // In Default mode a failed search is only logged and reported, and the current
                // list stays on screen.
                if (searchType == ListMode.Search) {
                    indexState.send(IndexState.Event.Error(error))
                    mutableUiState.value = indexState.build()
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
            addSwimPlaceToRecentSearchesUseCase.execute(AddSwimPlaceToRecentSearchesUseCase.PlaceRequest(place))
            val launch = impressionTracker.resolveArgs(deepLink) ?: return@launch
            events.emit(UiEvent.Navigate(launch))
        }
    }

    /**
     * The click is recorded first. The formatted URL is then opened in a browser.
     */
    fun onSponsorClick(sponsor: SponsorUI) {
        viewModelScope.launch {
            sponsorUseCase.onClick(sponsor, Screen.SwimIndex, Route.SwimIndex())
            val link = sponsorUseCase.getFormattedClickUrl(sponsor.link)
            events.emit(UiEvent.Navigate(BrowserLaunchArgs(link)))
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
                    is AdEvent.Action -> events.emit(SwimIndexEvent.AdAction(event.data))
                    is AdEvent.Failed, is AdEvent.Impression -> Unit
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
            g_2.w(observeUserSelectedSwimLocationUseCase.observe()).collect(
                UserSwimLocationCollector(
                    this@SwimIndexViewModel,
                ),
            )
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
     * The flow emits once: one location fetch, then items built from it. A failure is caught, the
     * screen switches to ErrorMode and the error is reported. Completion is logged with its cause,
     * or null when the load finished normally.
     */
    private fun observeItems(isRefresh: Boolean, resetMode: Boolean) {
        userLocationJob?.cancel()
        userLocationJob = viewModelScope.launch {
            suspend { getUserSwimLocationUseCase.execute() }.asFlow()
                .map { location -> location to buildItems(location) }
                .catch { error ->
                    indexState.send(IndexState.Event.Error(error))
                    mutableUiState.value = indexState.build()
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
                        indexState.send(IndexState.Event.Reset)
                    }
                    mutableUiState.value = indexState.build()
                    AppLogger.tag("swim").info("[Index] Items built (" + mutableUiState.value + ".")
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
        mutableUiState.value = indexState.build()
    }

    private fun onLoadFinished(result: AdImpressionData) {
        // Stores the loaded ad in the state so the next snapshot includes it.
        indexState.setAd(result)
        mutableUiState.value = indexState.build()
    }

    companion object
}
