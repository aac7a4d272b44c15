/*
 * Drives the golf index screen, which shows a list of golf places near the user, a search mode
 * with results or recent searches, sponsor entries, ads and navigation effects. Each user action
 * updates the shared `stateHolder` and then republishes `stateHolder.buildState()` to `_uiState`,
 * so the UI always sees a full snapshot. `loadUserLocation` resolves the user's location and keeps
 * one observation of nearby places running in `observeJob`. `search` keeps one query running in
 * `searchJob`, and both jobs are cancelled and replaced on each new call. Ads arrive through
 * `adEventChannel`, and one-off effects go out through `_navigationEvents`.
 */
package app.golf.index2

import ad.recycler.AdEvent
import app.adplacement.AdPlacement
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.golf2.DeepLinkResolver
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import events.AdEventFlow
import golf.model.GolfPlaces
import golf.model.GolfPlacesSearched.GolfPlaceSearchResultItem
import app.ui.items.Effect
import app.ui.items.ItemAdOnPosition
import app.ui.items.ProductsState
import app.ui.items.toKeywords
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import app.screen.ScreenId
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.delay
import se.braleria.weatherapp.domain.ads.usecase.GetItemAdUseCase
import se.braleria.weatherapp.domain.ads.usecase.GetLaunchArgsOnAdCloseUseCase
import se.braleria.weatherapp.domain.golf.usecase.AddGolfPlaceToRecentSearchesUseCase
import se.braleria.weatherapp.domain.golf.usecase.ClearGolfRecentPlaceUseCase
import se.braleria.weatherapp.domain.golf.usecase.ClearUserSelectedGolfLocationUseCase
import se.braleria.weatherapp.domain.golf.usecase.GetUserGolfLocationUseCase
import se.braleria.weatherapp.domain.golf.usecase.ListRecentGolfPlacesUseCase
import se.braleria.weatherapp.domain.golf.usecase.ObserveGolfPlacesUseCase
import se.braleria.weatherapp.domain.golf.usecase.ObserveUserSelectedGolfLocationUseCase
import se.braleria.weatherapp.domain.golf.usecase.SearchGolfPlacesUseCase
import se.braleria.weatherapp.domain.tooltip.usecase.GetTooltipStatusUseCase
import se.braleria.weatherapp.domain.tooltip.usecase.SetTooltipStatusUseCase
import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.ui.ads.impression.AdImpressionUseCase
import se.braleria.weatherapp.ui.golf.index.bottomsheet.GolfChangePlaceFragmentDialog
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import app.search.SearchState as ListMode
import tooltip.Tooltip
import tooltip.TooltipStatus
import app.navigation.UiEvent

class GolfIndexViewModel (
    internal val getUserGolfLocationUseCase: GetUserGolfLocationUseCase,
    internal val observeGolfPlacesUseCase: ObserveGolfPlacesUseCase,
    internal val searchGolfPlacesUseCase: SearchGolfPlacesUseCase,
    private val listRecentGolfPlacesUseCase: ListRecentGolfPlacesUseCase,
    internal val clearGolfRecentPlaceUseCase: ClearGolfRecentPlaceUseCase,
    internal val sponsorUseCase: SponsorUseCase,
    private val clearUserSelectedGolfLocationUseCase: ClearUserSelectedGolfLocationUseCase,
    internal val observeUserSelectedGolfLocationUseCase: ObserveUserSelectedGolfLocationUseCase,
    internal val addGolfPlaceToRecentSearchesUseCase: AddGolfPlaceToRecentSearchesUseCase,
    private val getItemAdUseCase: GetItemAdUseCase,
    internal val getTooltipStatusUseCase: GetTooltipStatusUseCase,
    internal val setTooltipStatusUseCase: SetTooltipStatusUseCase,
    internal val getLaunchArgsOnAdClose: GetLaunchArgsOnAdCloseUseCase,
    deepLinksManager: app.deeplink.DeepLinkResolver,
    private val analyticsRepository: AnalyticsRepository2,
    private val simpleExceptionHandler: CoroutineExceptionHandler,
    internal val adImpressionUseCase: AdImpressionUseCase,
    private val dispatcherProvider: DispatcherProvider2,
    internal val errorReporter: ErrorReporter2
) : ViewModel() {
    internal val stateHolder = SearchResultsViewState()
    /**
     * The screen starts in `Initial` with the default items; `loadUserLocation` checks for this
     * state to decide whether to wait before loading.
     */
    internal val _uiState = MutableStateFlow<ProductsState>(
        ProductsState.Initial(SearchResultsViewState.DefaultItems)
    )

    val uiState: StateFlow<ProductsState> = _uiState

    internal val _navigationEvents = AdEventFlow<Effect>(viewModelScope)
    val navigationEventFlow: SharedFlow<Effect> = _navigationEvents.flow

    /**
     * Whether the screen is in default list mode or search mode; `search` and `loadRecentPlaces`
     * read it to decide what to show.
     */
    internal val _listMode = MutableStateFlow<ListMode>(ListMode.Default)

    internal val deepLinkHandler = DeepLinkResolver(
        deepLinksManager,
        errorReporter
    )

    /**
     * Passed to every ad request in `fetchGolfPlaceAds`; only the `AdEvent` values posted here
     * reach the collector set up in `init`.
     */
    internal val adEventChannel = AdEventFlow<Any>(viewModelScope)

    /**
     * Holds the latest ad given to `setAdAndTrack`, and `trackAdImpression` reports that ad.
     */
    internal var currentAd: AdImpression? = null

    /**
     * Holds the previous query so `search` can tell a first query (previous one empty) from an
     * edit of an existing query.
     */
    private var currentQuery: String = ""

    private val onSponsorSelected: (SponsorUI) -> Unit = { handleSponsorClick(it) }

    private val onSponsorAction: (SponsorUI) -> Unit = { openSponsor(it) }

    init {
        // Set up click handlers for SearchResultsViewState
        stateHolder.onRetry = EditLocationClickAdapter(this)
        stateHolder.onSponsorClick = onSponsorAction
        stateHolder.onAdClick = GolfPlaceClickAdapter(this)

        viewModelScope.launch(simpleExceptionHandler) {
            _listMode.collect(SearchTypeCollector(this@GolfIndexViewModel))
        }

        viewModelScope.launch(simpleExceptionHandler) {
            // `drop(1)` skips the first emission, so only later changes of the selected location
            // reach the collector; the first load is started by the second `init` block.
            observeUserSelectedGolfLocationUseCase.observe()
                .drop(1)
                .collect(LoadingStateCollector(this@GolfIndexViewModel))
        }

        viewModelScope.launch(simpleExceptionHandler) {
            adEventChannel.flow.filterIsInstance<AdEvent>()
                .collect(GolfEventCollector(this@GolfIndexViewModel))
        }

        viewModelScope.launch(simpleExceptionHandler) {
            // The tooltip is shown at most once: when the status is `NOT_SEEN`, the effect is
            // posted and the status is then stored as `SEEN`.
            when (getTooltipStatusUseCase.execute(GetTooltipStatusUseCase.TooltipStatusRequest(
                Tooltip.GOLF_CHANGE_PLACE
            )).status) {
                TooltipStatus.NOT_SEEN -> {
                    _navigationEvents.post(Effect.ShowGolfMoreTooltip)
                    setTooltipStatusUseCase.execute(SetTooltipStatusUseCase.SetTooltipStatusRequest(
                        Tooltip.GOLF_CHANGE_PLACE,
                        TooltipStatus.SEEN
                    ))
                }
                TooltipStatus.SEEN -> { /* Already seen, do nothing */
                }
            }
        }
    }

    /**
     * These fields must be declared before the `init` that calls `loadUserLocation`, because
     * Kotlin runs property initializers and `init` blocks in source order. Otherwise the `= null`
     * initializer would run later and erase the job that the call stored.
     */
    private var observeJob: Job? = null
    private var searchJob: Job? = null

    // The list loads as soon as the screen's view model exists (after the job fields are set up)
    init {
        loadUserLocation()
    }

    internal suspend fun loadRecentPlaces() {
        // If reading recent places fails, the error is reported and an empty list is used, so the
        // screen falls back to the default state.
        val recentPlaces = try {
            listRecentGolfPlacesUseCase.execute()
        } catch (e: Exception) {
            errorReporter.report(e)
            emptyList()
        }

        // The read can finish after the user has left search mode; results that arrive then are
        // dropped so they don't replace the list.
        if (_listMode.value != ListMode.Search) return

        if (recentPlaces.isEmpty()) {
            resetToDefaultState()
            return
        }

        stateHolder.mode = SearchResultsViewState.SearchMode.SearchResultMode
        stateHolder.setSearchResults(recentPlaces)
        _uiState.value = stateHolder.buildState()
    }

    internal suspend fun fetchGolfPlaceAds(golfPlaces: GolfPlaces): List<ItemAdOnPosition> {
        // Makes one ad request per placement, in order; placements that return no item are
        // skipped. Any exception discards the ads already collected, and an empty list is
        // returned.
        val adsOnPosition = ArrayList<ItemAdOnPosition>()
        try {
            golfPlaces.adPlacements.forEach { adPlacement ->
                val params = GetItemAdUseCase.Params(
                    ScreenId.Dynamic(adPlacement.viewName),
                    AdPlacement.Dynamic(adPlacement.inventoryCode),
                    adEventChannel,
                    null,
                    adPlacement.keywords.flatMap { it.toKeywords() }
                )

                val adItem = getItemAdUseCase.execute(params).item

                if (adItem != null) {
                    adsOnPosition.add(ItemAdOnPosition(
                        adPlacement.positionOnList,
                        adItem
                    ))
                }
            }
        } catch (e: Exception) {
            AppLogger.tag("golf").error(e, "[Index] Error getting ads: $e")
            errorReporter.report(e)
            return emptyList()
        }

        return adsOnPosition
    }

    /**
     * Marks the ad's position in the list, republishes the state, then checks whether closing the
     * ad should open another screen.
     */
    internal fun applyAdImpressionState(adImpression: AdImpression) {
        stateHolder.addAdIndex(adImpression.adPosition)
        _uiState.value = stateHolder.buildState()

        handleLaunchArgsOnAdClose()
    }

    internal fun openChangePlaceDialog() {
        // The analytics event is tracked at once, and the dialog launch is posted from a
        // coroutine.
        analyticsRepository.trackEvent(UiEvent.GolfIndexEditLocation)
        viewModelScope.launch(simpleExceptionHandler) {
            _navigationEvents.post(Effect.Launch(GolfChangePlaceFragmentDialog.GolfChangePlaceLaunchArgs()))
        }
    }

    fun changePlaceClicked() = openChangePlaceDialog()

    internal fun onGolfPlaceSelected(deepLink: String, name: String, subtext: String) {
        // Adding the place to recent searches and handling its deep link run in a coroutine;
        // errors go to `simpleExceptionHandler`.
        viewModelScope.launch(simpleExceptionHandler, block = AddRecentSearchCoroutine(deepLink, name, subtext, this))
    }

    private fun handleSponsorClick(sponsorUI: SponsorUI) {
        viewModelScope.launch(simpleExceptionHandler, block = ViewSponsorCoroutine(this, sponsorUI))
    }

    private fun openSponsor(sponsorUI: SponsorUI) {
        viewModelScope.launch(simpleExceptionHandler, block = OpenSponsorCoroutine(this, sponsorUI))
    }

    private fun handleLaunchArgsOnAdClose() {
        // This coroutine has no exception handler, so any exception is caught here and reported
        // instead of failing the scope.
        viewModelScope.launch {
            try {
                val launchArgs = getLaunchArgsOnAdClose.execute().args
                // Nothing is posted when the use case returns no launch args.
                if (launchArgs != null) _navigationEvents.post(Effect.Launch(launchArgs))
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }

    fun loadUserLocation(refresh: Boolean = false) {
        // On refresh, the loading mode is published right away, before the location is resolved.
        if (refresh) {
            stateHolder.mode = SearchResultsViewState.SearchMode.ListLoadingMode
            _uiState.value = stateHolder.buildState()
        }

        // Cancels any running observation so only one place stream updates the state at a time.
        observeJob?.cancel()

        observeJob = viewModelScope.launch(simpleExceptionHandler) {
            // Read inside the coroutine, so it reflects the state after the refresh update above.
            val isRefreshing = _uiState.value is ProductsState.Initial

            val userLocation = try {
                // The start delay applies only while the initial state is shown
                val startDelay = if (isRefreshing) 400L else 0L
                delay(startDelay)
                UserGolfLocationCoroutine(this@GolfIndexViewModel).invoke()
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the job (for example by the next `loadUserLocation`)
                // is not shown as an error mode.
                throw e
            } catch (e: Exception) {
                // A failure to get the location shows the general error mode with the exception
                // and ends this load; the observation below is not started.
                stateHolder.mode = SearchResultsViewState.SearchMode.GeneralErrorMode(e)
                _uiState.value = stateHolder.buildState()
                errorReporter.report(e)
                return@launch
            }
            AppLogger.tag("golf").info("[Index] User Golf location: $userLocation ")

            val params = ObserveGolfPlacesUseCase.RequestParam(
                userLocation.sharingLocation,
                userLocation.savedLocation
            )

            // `distinctUntilChanged` drops consecutive equal emissions. `catch` only handles
            // errors from the steps above it, so failures in `map` or `collect` are not caught
            // there. The `refresh` and `isRefreshing` flags are passed to the collector.
            observeGolfPlacesUseCase.observe(params)
                .distinctUntilChanged()
                .catch(ObserveErrorCollector(this@GolfIndexViewModel))
                .onCompletion(ObserveCompletionLogger())
                .map(BuildGolfPlacesCoroutine(this@GolfIndexViewModel))
                .collect(GolfItemsCollector(this@GolfIndexViewModel, refresh, isRefreshing))
        }
    }

    fun search(query: String) {
        AppLogger.tag("golf").info("[Index] SearchGolfPlace: $query listMode: ${_listMode.value}")

        // Example: going from "" to "ab" gives `isNewQuery` = true; going from "ab" to "abc" gives
        // false. `currentQuery` is updated even when the mode check below returns early.
        val isNewQuery = currentQuery.isEmpty()
        currentQuery = query

        val mode = _listMode.value
        // In default mode no search runs; a search already in flight is cancelled.
        if (mode == ListMode.Default) {
            searchJob?.cancel()
            return
        }

        // An empty query shows recent searches instead of results; this still goes through
        // `searchJob` so a later query cancels it.
        if (query.isEmpty()) {
            searchJob?.cancel()
            searchJob = viewModelScope.launch {
                loadRecentPlaces()
            }
            return
        }

        // The loading state is published before the search starts, and it carries whether this is
        // a new query.
        stateHolder.mode = SearchResultsViewState.SearchMode.SearchLoadingMode(isNewQuery)
        _uiState.value = stateHolder.buildState()

        // The previous search is cancelled before the new one is launched, so at most one search
        // job is tracked.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(block = SearchGolfPlacesCoroutineWrapper(isNewQuery, this, mode, query))
    }

    fun setListMode(mode: ListMode) {
        _listMode.value = mode
    }

    internal fun resetToDefaultState() {
        // A reset is ignored while the list is loading, so the loading state is not replaced
        // before the new data arrives.
        if (stateHolder.mode == SearchResultsViewState.SearchMode.ListLoadingMode) return

        stateHolder.mode = SearchResultsViewState.SearchMode.ListResultMode
        _uiState.value = stateHolder.buildState()
    }

    /**
     * Tracks the impression of the current ad
     */
    internal fun trackAdImpression() {
        val adImpression = currentAd ?: return
        // Runs on the IO dispatcher; any failure is reported to `errorReporter` and not thrown.
        viewModelScope.launch(dispatcherProvider.io) {
            runCatching {
                adImpressionUseCase.trackAdImpression(
                    "golf index",
                    adImpression
                )
            }.onFailure {
                errorReporter.report(it)
            }
        }
    }

    /**
     * Stores the ad, tracks its impression and adds collapsable ads to the list
     */
    internal fun setAdAndTrack(ad: AdImpression) {
        currentAd = ad
        trackAdImpression()

        // Only collapsable ads get their position added to the list here; for other ads, the ad is
        // only stored and tracked.
        if (ad.isCollapsable()) {
            stateHolder.addAdIndex(ad.adPosition)
            _uiState.value = stateHolder.buildState()
        }
    }

    /**
     * Clear specific place from recent searches
     */
    fun clearRecentPlace(model: GolfPlaceSearchResultItem) {
        viewModelScope.launch {
            try {
                clearGolfRecentPlaceUseCase.execute(
                    ClearGolfRecentPlaceUseCase.RequestParam(model)
                )
                // The reload runs only if clearing succeeds, because an exception skips straight
                // to the catch block.
                loadRecentPlaces() // Reload recent places after clearing
            } catch (e: Exception) {
                AppLogger.tag("golf").error(e, "[Index] Error clearing recent place")
                errorReporter.report(e)
            }
        }
    }

    /**
     * Get onSponsorSelected callback
     */
    fun getOnSponsorSelected(): (SponsorUI) -> Unit = onSponsorSelected

    /**
     * Clears the user-selected golf location when the view model is destroyed. A failure is only
     * reported, so `super.onCleared()` still runs.
     */
    override fun onCleared() {
        try {
            clearUserSelectedGolfLocationUseCase.execute()
        } catch (e: Exception) {
            errorReporter.report(e)
        }
        super.onCleared()
    }

    companion object
}
