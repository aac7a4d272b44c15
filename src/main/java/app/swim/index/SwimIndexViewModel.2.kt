package app.swim.index

import ad.AdDisplayType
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
import feed.toKeywords
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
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
import swim.PlacesSearched
import swim.Places
import timing.withDelay
import tooltip.Tooltip
import tooltip.TooltipStatus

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

    private val events = AdEventFlow(viewModelScope)
    val eventFlow = events.sharedFlow()

    private val listMode = MutableStateFlow<ListMode>(ListMode.Default)
    private val impressionTracker = DeepLinkArgsResolver(deepLinksManager, errorReporter)
    private val adEvents = AdEventFlow(viewModelScope)

    private var lastQuery: String = ""

    private val onSponsorSelected: (SponsorUI) -> Unit = {
        handleSponsorUi(it)
    }

    private val onSponsorDismissed: (SponsorUI) -> Unit = { sponsor ->
        handleSponsorDismiss(sponsor)
    }

    init {
        indexState.apply {
            setOnPlaceSelectListener(PlaceSelectionListener(this@SwimIndexViewModel))
            setOnSponsorSelectListener(onSponsorSelected)
            setOnShowRecentListener(RecentPlacesListener(this@SwimIndexViewModel))
        }

        viewModelScope.launch(simpleExceptionHandler) {
            listMode.collect(ListModeCollector(this@SwimIndexViewModel))
        }

        viewModelScope.launch(simpleExceptionHandler) {
            g_2.w(observeUserSelectedSwimLocationUseCase.observe()).collect(
                UserSwimLocationCollector(
                    this@SwimIndexViewModel,
                ),
            )
        }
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

        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            searchRoutine(
                firstTime = firstTime,
                viewModel = this@SwimIndexViewModel,
                listOption = currentListMode,
                query = query,
            )
        }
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

    companion object
}
