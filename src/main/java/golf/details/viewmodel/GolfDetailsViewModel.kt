/*
 * Builds the golf place details screen state. It combines three inputs: a flow of place details
 * that starts with an empty result, a sync status, and a set of ad positions already shown. Each
 * combined value is pushed into one shared PlaceDetailsState presenter, which then produces the
 * state. Ad placements inside the forecast items are resolved into concrete ads through a use
 * case. Impression callbacks add positions to shownAdIds, which re-runs the combine.
 * syncPlaceDetails moves uiState through Loading to Idle or Error, and sponsor and ad-close launch
 * effects are posted to sponsorScope and exposed as adsFlow.
 */
package golf.details.viewmodel

import ad.recycler.AdEvent
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.analytics.toPlaceData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import yj.ComboEffect
import events.AdEventFlow
import golf.model.GolfDetails
import app.ui.items.ItemAdOnPosition
import app.ui.items.toKeywords
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import app.adplacement.AdPlacement
import se.braleria.weatherapp.util.error.ErrorReporter
import app.screen.ScreenId
import se.braleria.weatherapp.domain.ads.usecase.GetItemAdUseCase
import se.braleria.weatherapp.domain.ads.usecase.GetLaunchArgsOnAdCloseUseCase
import se.braleria.weatherapp.domain.golf.usecase.ObserveGolfPlaceDetailsUseCase
import se.braleria.weatherapp.domain.golf.usecase.SyncGolfPlaceDetailsUseCase
import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.ui.golf.details.GolfDetailsLaunchArgs
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import app.navigation.UiEvent
import app.weather.mapper.WeatherFormatter2 as WeatherFormatter
import app.format.DateFacade

class GolfDetailsViewModel(
    internal val launchArgs: GolfDetailsLaunchArgs,
    internal val observePlaceDetailsUseCase: ObserveGolfPlaceDetailsUseCase,
    internal val syncPlaceDetailsUseCase: SyncGolfPlaceDetailsUseCase,
    internal val sponsorUseCase: SponsorUseCase,
    private val getItemAdUseCase: GetItemAdUseCase,
    private val getLaunchArgsOnAdClose: GetLaunchArgsOnAdCloseUseCase,
    weatherFormatter: WeatherFormatter,
    dateFacade: DateFacade,
    private val analyticsRepository: AnalyticsRepository,
    private val simpleExceptionHandler: CoroutineExceptionHandler,
    private val errorReporter: ErrorReporter,
) : ViewModel() {

    /**
     * Passed as adEventFlow to every ad request in modelBuildItemAds; its AdEvent items are
     * collected in init.
     */
    private val adScope = AdEventFlow<Any>(viewModelScope)

    /**
     * Only syncPlaceDetails changes this value, and the combine hands it to setSyncState.
     */
    private val uiState = MutableStateFlow<ViewState>(ViewState.Idle)
    /**
     * Holds positions of ads already shown and is passed as closedAdsPositions; being a set, a
     * repeated position adds nothing.
     */
    private val shownAdIds = MutableStateFlow<Set<Int>>(setOf())

    sealed interface ViewState {
        data object Idle : ViewState
        data object Loading : ViewState
        data class Error(val reason: Throwable) : ViewState
    }

    internal val sponsorScope = AdEventFlow<ComboEffect>(viewModelScope)
    val adsFlow = sponsorScope.flow

    val sponsorImpressionHandler: (SponsorUI) -> Unit = { sponsorUI ->
        viewModelScope.launch(simpleExceptionHandler, block = SponsorViewCoroutine(this, sponsorUI))
    }

    private val _sponsorPresenter = PlaceDetailsState(
        weatherFormatter,
        dateFacade,
        onSponsorClick = { sponsorUI ->
            viewModelScope.launch(simpleExceptionHandler, block = SponsorClickCoroutine(this, sponsorUI))
        },
        onSeeFullForecastClick = { deepLink ->
            analyticsRepository.trackEvent(UiEvent.GolfDetailsShowForecast(launchArgs.place.toPlaceData()))
            viewModelScope.launch(simpleExceptionHandler, block = OpenUrlCoroutine(this, deepLink))
        },
    )

    /**
     * The lambda re-runs whenever any of the three flows emits, mutating the same presenter before
     * building, so presenter updates happen in this fixed order. WhileSubscribed(5000) keeps the
     * upstream alive for 5 seconds after the last collector leaves, and the initial value is the
     * empty item list.
     */
    private val placeDetailsStateFlow = combine(
        observePlaceDetails(),
        uiState,
        shownAdIds
    ) { placeDetails, viewState, shownAds ->
        _sponsorPresenter.setSyncState(viewState)

        val model = placeDetails.data
        // Ad lookups run on every combined emission, so a new shown position or sync status also
        // repeats the ad requests for the current items.
        _sponsorPresenter.updateAds(adPlacements = modelBuildItemAds(model?.items), closedAdsPositions = shownAds)
        _sponsorPresenter.setForecast(model)
        _sponsorPresenter.buildState()
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), PlaceDetailsState.getEmptyItems())

    val state = placeDetailsStateFlow

    init {
        viewModelScope.launch(simpleExceptionHandler) {
            adScope.flow.filterIsInstance<AdEvent>().collect(EventCollector(this@GolfDetailsViewModel))
        }
    }

    private fun observePlaceDetails() = flow {
        val placeDetailsParams = ObserveGolfPlaceDetailsUseCase.RequestParam(
            latitude = launchArgs.latitude,
            longitude = launchArgs.longitude,
        )

        // Emit an empty result first so the combined state is available right away
        emit(ObserveGolfPlaceDetailsUseCase.Response(null))
        // Everything after the empty first result comes from the flow returned by
        // GolfDetailsCoroutine.
        emitAll(GolfDetailsCoroutine(this@GolfDetailsViewModel, placeDetailsParams).invoke())
    }

    /**
     * Returns an empty list for null input. Otherwise it keeps only Ad items and drops those whose
     * use case returns no item; for example, three Ad items with one unfilled give two
     * ItemAdOnPosition. Any exception is reported and discards the whole list.
     */
    private suspend fun modelBuildItemAds(list: List<GolfDetails.ForecastItem>?): List<ItemAdOnPosition> {
        try {
            if (list == null) return emptyList()

            return list.filterIsInstance<GolfDetails.ForecastItem.Ad>().mapNotNull { item ->
                getItemAdUseCase.execute(
                    GetItemAdUseCase.Params(
                        screenName = ScreenId.Dynamic(item.placement.viewName),
                        inventoryCode = AdPlacement.Dynamic(item.placement.inventoryCode),
                        adEventFlow = adScope,
                        placeId = null,
                        customKeyWords = item.placement.keywords.flatMap { it.toKeywords() },
                    )
                ).item?.let { ItemAdOnPosition(item.placement.positionOnList, it) }
            }
        } catch (e: Exception) {
            errorReporter.report(e)
            return emptyList()
        }
    }

    internal fun recordAdImpression(adItem: AdImpression) {
        // Adding an existing position yields an equal set, which MutableStateFlow does not
        // re-emit; the close effect is triggered regardless.
        shownAdIds.value += adItem.adPosition
        onAdClosed()
    }

    private fun onAdClosed() {
        viewModelScope.launch {
            try {
                // A launch effect is posted only when the use case returns args; failures are
                // reported and not rethrown.
                getLaunchArgsOnAdClose.execute().args?.let {
                    sponsorScope.post(ComboEffect.Launch(it))
                }
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }

    internal fun recordCollapsibleImpression(impression: AdImpression) {
        // Non-collapsible impressions are ignored, and unlike recordAdImpression no close effect
        // is launched.
        if (!impression.isCollapsable()) return
        shownAdIds.value += impression.adPosition
    }

    fun syncPlaceDetails() {
        viewModelScope.launch {
            // Set before the request so the presenter receives Loading while the sync runs.
            uiState.value = ViewState.Loading
            try {
                val params = SyncGolfPlaceDetailsUseCase.RequestParam(
                    latitude = launchArgs.latitude,
                    longitude = launchArgs.longitude,
                )
                SyncGolfCoroutine(this@GolfDetailsViewModel, params).invoke()
                // Reached only if the sync coroutine returns without throwing.
                uiState.value = ViewState.Idle
            } catch (e: Exception) {
                // The error keeps the exception so the presenter can receive it through
                // setSyncState; uiState stays Error until the next sync.
                uiState.value = ViewState.Error(e)
                errorReporter.report(e)
            }
        }
    }
}
