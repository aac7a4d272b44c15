package golf.details.viewmodel

import ads.AdFormat
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.analytics.toPlaceData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import yj.ComboEffect
import events.AdEventFlow
import events.ItemAdState
import forecast.ForecastData
import app.ui.items.ItemAdOnPosition
import items.toKeywords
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
import util.runTask
import app.weather.mapper.WeatherFormatter2 as WeatherFormatter
import java.util.UUID

class GolfDetailsViewModel(
    private val arguments: GolfDetailsLaunchArgs,
    private val observeGolfPlaceDetailsUseCase: ObserveGolfPlaceDetailsUseCase,
    private val syncGolfPlaceDetailsUseCase: SyncGolfPlaceDetailsUseCase,
    private val sponsorUseCase: SponsorUseCase,
    private val getItemAdUseCase: GetItemAdUseCase,
    private val getLaunchArgsOnAdClose: GetLaunchArgsOnAdCloseUseCase,
    weatherFormatter: WeatherFormatter,
    private val analyticsRepository: AnalyticsRepository,
    private val simpleExceptionHandler: CoroutineExceptionHandler,
    private val errorReporter: ErrorReporter,
) : ViewModel() {

    private val adScope = AdEventFlow<Any>(viewModelScope)

    private val uiState = MutableStateFlow<ViewState>(ViewState.Idle)
    private val shownAdIds = MutableStateFlow<Set<UUID>>(setOf())

    sealed interface ViewState {
        data object Idle : ViewState
        data object Loading : ViewState
        data class Error(val reason: Throwable) : ViewState
    }

    private val _adsFlow = AdEventFlow<Any>(viewModelScope)
    val adsFlow = _adsFlow.events

    val sponsorImpressionHandler: (SponsorUI) -> Unit = { sponsorUI ->
        viewModelScope.launch(simpleExceptionHandler) { sponsorUseCase.onImpression(sponsorUI) }
    }

    private val _sponsorPresenter = PlaceDetailsState(
        weatherFormatter,
        onSponsorClicked = { sponsorUI ->
            viewModelScope.launch(simpleExceptionHandler) { sponsorUseCase.onClick(sponsorUI) }
        },
        onShowForecastClicked = { deepLink ->
            analyticsRepository.trackEvent(UiEvent.GolfDetailsShowForecast(arguments.place.toPlaceData()))
            viewModelScope.launch(simpleExceptionHandler) { sponsorUseCase.onDeepLinkClick(deepLink) }
        },
    )

    private val placeDetailsStateFlow = combine(
        observePlaceDetails(),
        uiState,
        shownAdIds
    ) { placeDetails, viewState, shownAds ->
        _sponsorPresenter.setSyncState(viewState)

        val model = placeDetails.details
        _sponsorPresenter.updateAds(itemsAdOnPositions = modelBuildItemAds(model?.items), shownAds = shownAds)
        _sponsorPresenter.setForecast(model)
        _sponsorPresenter.buildState()
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), PlaceDetailsState.initialState())

    val state = placeDetailsStateFlow

    init {
        viewModelScope.launch(simpleExceptionHandler) {
            adScope.events.collect { event ->
                when (event) {
                    is ItemAdState.OnAdImpression -> {
                        onAdImpression(event.impression)
                        onCollapsibleImpression(event.impression)
                    }

                    else -> {}
                }
            }
        }
    }

    private fun observePlaceDetails() = flow {
        val placeDetailsParams = ObserveGolfPlaceDetailsUseCase.Params(
            latitude = arguments.latitude,
            longitude = arguments.longitude,
        )

        // Emit an empty result first so the combined state is available right away
        emit(ObserveGolfPlaceDetailsUseCase.Result(null))
        emitAll(runTask { observeGolfPlaceDetailsUseCase.execute(placeDetailsParams) })
    }

    private suspend fun modelBuildItemAds(list: List<Any>?): List<ItemAdOnPosition> {
        try {
            if (list == null) return emptyList()

            return list.filterIsInstance<ForecastData.Row.Item>().mapNotNull { item ->
                getItemAdUseCase.execute(
                    GetItemAdUseCase.Params(
                        screenId = ScreenId.DynamicScreenId(item.adConfig.screenId),
                        placement = AdPlacement.Dynamic(item.adConfig.placement),
                        eventEmitter = adScope,
                        userKeywords = null,
                        contentKeywords = item.adConfig.keywords.flatMap { it.toKeywords() },
                    )
                ).item?.let { ItemAdOnPosition(item.adConfig.position, it) }
            }
        } catch (e: Exception) {
            errorReporter.report(e)
            return emptyList()
        }
    }

    private fun onAdImpression(impression: AdImpression) {
        shownAdIds.value += impression.id
        onAdClosed()
    }

    private fun onAdClosed() {
        viewModelScope.launch {
            try {
                getLaunchArgsOnAdClose.execute().launchArgs?.let {
                    _adsFlow.post(ComboEffect.Launch(it))
                }
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }

    private fun onCollapsibleImpression(impression: AdImpression) {
        if (impression.format != AdFormat.Collapsable) return
        shownAdIds.value += impression.id
    }

    fun syncPlaceDetails() {
        viewModelScope.launch {
            uiState.value = ViewState.Loading
            try {
                val params = SyncGolfPlaceDetailsUseCase.Params(
                    latitude = arguments.latitude,
                    longitude = arguments.longitude,
                )
                runTask { syncGolfPlaceDetailsUseCase.execute(params) }
                uiState.value = ViewState.Idle
            } catch (e: Exception) {
                uiState.value = ViewState.Error(e)
                errorReporter.report(e)
            }
        }
    }
}
