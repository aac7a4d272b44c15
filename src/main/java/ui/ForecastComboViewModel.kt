/*
 * Drives the forecast combo screen. `bind` stores the forecast, restarts the event collectors, and
 * loads rules-controlled content boxes and a top ad before building the item list that `uiState`
 * exposes. Ad events return through `contentBoxEvents`, which is handed to the ad request, and
 * they update the stored impression, remove the top ad or raise actions on `eventFlow`. The top ad
 * is removed by rebuilding the list without it when the ad collapses, is closed or the user is
 * ads-free. The `paused` flag, set by closing the ad and cleared only by `resume`, stops new ad
 * requests.
 */
package ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.screen.ScreenId

import ad.recycler.AdEvent
import ad.recycler.DayCalendarTracker

import se.braleria.weatherapp.util.analytics.AnalyticsRepository

import app.navigation.Route

import analytics.AnalyticsEvent
import analytics.Screen
import app.analytics.PlaceData

import contentbox.ContentBoxSlot

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider

import events.AdEventFlow

import se.braleria.weatherapp.data.network.contentbox.ContentBoxDefaultHandler
import se.braleria.weatherapp.data.network.contentbox.ContentBoxEventsHandler
import se.braleria.weatherapp.domain.ads.usecase.GetItemAdUseCase
import se.braleria.weatherapp.domain.ads.usecase.GetLaunchArgsOnAdCloseUseCase
import se.braleria.weatherapp.domain.ads.usecase.ObserveAdsFreeUseCase
import se.braleria.weatherapp.domain.contentbox.usecase.ListRulesControlledContentBoxesUseCase
import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.ui.ads.impression.AdImpressionUseCase
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.util.impression.ImpressionTracker
import se.braleria.weatherapp.util.weather.ForecastData
import se.braleria.weatherapp.util.weather.model.combo.WeatherComboUI

import sp.ScreenDimens
import sp.VisibleItemsRange as VisibleRange

import app.forecast2.ForecastAction

import weather.combo2.ComboDaysItemBuilder

import xi.ForecastComboState

import app.adplacement.AdPlacement

class ForecastComboViewModel(
    private val getItemAdUseCase: GetItemAdUseCase,
    private val observeAdsFreeUseCase: ObserveAdsFreeUseCase,
    private val getLaunchArgsOnAdClose: GetLaunchArgsOnAdCloseUseCase,
    private val impressionTracker: ImpressionTracker,
    adPositionProvider: DayCalendarTracker,
    contentBoxUseCase: ContentBoxUseCase,
    private val adImpressionUseCase: AdImpressionUseCase,
    private val analyticsRepository: AnalyticsRepository,
    private val listRulesControlledContentBoxesUseCase: ListRulesControlledContentBoxesUseCase,
    private val dispatcherProvider: DispatcherProvider,
    private val errorReporter: ErrorReporter
) : ViewModel() {
    /**
     * Read lazily by `buildAdTargeting` and `fetchAd`, so both use the most recently bound place,
     * or none before the first bind.
     */
    private var forecastData: ForecastData? = null
    /**
     * Last impression reported by an ad event; `trackCurrentAdImpression` reads it when its
     * coroutine runs, not when it is launched.
     */
    private var adImpression: AdImpression? = null

    /**
     * Neither `bind` nor `reset` touches this, so once the ad is closed every later load shows no
     * top ad until `resume` is called.
     */
    private var paused = false

    /**
     * Null only until the first load or error, which `uiState` hides by filtering nulls.
     */
    private val state = MutableStateFlow<ForecastComboState?>(null)

    /**
     * UI events of this screen, exposed as [eventFlow].
     */
    private val uiEvents = AdEventFlow<ForecastAction>(viewModelScope)
    /**
     * Passed into each ad request, so the ad reports loading, settings, close and impression
     * updates back to `startCollecting`.
     */
    private val contentBoxEvents = AdEventFlow<Any>(viewModelScope)

    /**
     * Only the first bind's dimensions are kept here; later binds pass their own dimensions
     * straight to the load.
     */
    private var screenDimens: ScreenDimens? = null

    /**
     * Handles events from the content box views; also used by [adPlacer].
     */
    private val contentBoxEventsHandler: ContentBoxEventsHandler =
        ContentBoxDefaultHandler(
            Screen.ForecastCombo(),
            viewModelScope,
            { args ->
                uiEvents.emit(ForecastAction.NavigateAction.OpenBrowserCommand(args))
            },
            contentBoxUseCase,
            {
                // Forwards the position the handler reports as an `UpdateAd` action.
                uiEvents.send(ForecastAction.UpdateAd(it))
            },
            {
                // Targeting is built only when the handler asks, so it reflects the place bound at
                // that moment.
                buildAdTargeting()
            }
        )

    private val adPlacer =
        ComboDaysItemBuilder(
            contentBoxHandler = contentBoxEventsHandler,
            adPositionProvider = adPositionProvider
        )

    val uiState: Flow<ForecastComboState> = state.filterNotNull()
    val eventFlow: SharedFlow<ForecastAction> = uiEvents.flow

    private fun buildAdTargeting(): Route.ForecastStartpage {
        // For a bound place, its name, region and country go into `PlaceData`; with no forecast
        // data the route gets null.
        return Route.ForecastStartpage(forecastData?.placeData?.selectedPlace?.let { PlaceData(it.name, it.region, it.country) })
    }

    private fun emitItems() {
        // Clearing the top ad before building yields the current days and content boxes with no ad
        // slot; used on collapse, close and ads-free.
        val items = adPlacer.clearTopAd().build()
        state.value = ForecastComboState.Items(items)
    }

    private suspend fun fetchAd(): GetItemAdUseCase.Response {
        // A paused screen gets an empty response, so `setTopAd` receives a null item.
        if (paused) return GetItemAdUseCase.Response(null)
        val placeId = forecastData?.placeData?.selectedPlace?.id
        val params = GetItemAdUseCase.Params(
            screenName = ScreenId.ForecastCombo,
            inventoryCode = AdPlacement.ForecastTop,
            adEventFlow = contentBoxEvents,
            placeId = placeId
        )
        // Cancellation is rethrown so that `reset`'s `cancelChildren` still stops an in-flight
        // load; other failures are reported and degrade to no ad.
        return try {
            getItemAdUseCase.execute(params)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorReporter.report(e)
            GetItemAdUseCase.Response(null)
        }
    }

    /**
     * Requests the middle and bottom slots in one call; a failure is reported and returns null,
     * which the load turns into empty lists.
     */
    private suspend fun fetchRulesControlledBoxes(
        placeId: String,
        lat: Double,
        long: Double
    ) =
        try {
            listRulesControlledContentBoxesUseCase.execute(
                ListRulesControlledContentBoxesUseCase.RequestParam(
                    placeId = placeId,
                    latitude = lat,
                    longitude = long,
                    listOf(
                        ContentBoxSlot.ForecastComboMiddle,
                        ContentBoxSlot.ForecastComboBottom
                    )
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorReporter.report(e)
            null
        }

    private fun startCollecting() {
        // Both collectors are children of `viewModelScope`, so each bind's `reset` cancels the
        // previous pair before these start again; otherwise every event would be handled once per
        // bind.
        contentBoxEvents.flow.onEach { event ->
            when (event) {
                is AdEvent.LoadingStarted -> {
                    adImpression = event.adImpressionData
                    trackCurrentAdImpression()
                }

                is AdEvent.LoadingFinished -> {
                    // Stores the new impression and, if it is collapsable, rebuilds the list
                    // without the top ad before tracking.
                    onAdImpressionChanged(event.adImpressionData)
                    trackCurrentAdImpression()

                    // Lets the viewability tracker count the items already in the viewport.
                    uiEvents.emit(ForecastAction.PokeViewabilityTracker)
                }

                is AdEvent.SettingsClicked -> {
                    uiEvents.send(ForecastAction.ShowAdSettings(event.creativeId))
                }

                is AdEvent.CloseAdClicked -> {
                    // Closing the ad pauses ad loading, removes the ad and may then open a browser
                    // with launch args fetched afterwards.
                    onPause()
                }

                is AdEvent.UpdateAdImpressionData -> {
                    adImpression = event.adImpressionData
                    trackCurrentAdImpression()
                }
            }
        }.launchIn(viewModelScope)

        // Only an ads-free response changes the list; an upstream error is reported and ends this
        // collection.
        observeAdsFreeUseCase.execute().catch {
            errorReporter.report(it)
        }.onEach { response ->
            if (response.isAdsFree) {
                emitItems()
            }
        }.launchIn(viewModelScope)
    }

    private fun onPause() {
        paused = true

        emitItems()
        loadLaunchArgs()
    }

    private fun onAdImpressionChanged(impression: AdImpression) {
        adImpression = impression
        if (impression.isCollapsable()) {
            emitItems()
        }
    }

    private fun loadLaunchArgs() {
        viewModelScope.launch {
            // A failure is reported and yields null, so no navigation action is sent.
            val args = try {
                getLaunchArgsOnAdClose.execute().args
            } catch (e: Exception) {
                errorReporter.report(e)
                null
            }
            args?.let {
                uiEvents.send(ForecastAction.NavigateAction.OpenBrowserCommand(it))
            }
        }
    }

    private fun trackCurrentAdImpression() {
        viewModelScope.launch(dispatcherProvider.io) {
            // With no stored impression nothing is tracked; tracking failures are reported rather
            // than thrown.
            val impression = adImpression ?: return@launch
            runCatching {
                adImpressionUseCase.trackAdImpression("forecast combo", impression)
            }.onFailure { errorReporter.report(it) }
        }
    }

    /**
     * This collector is a child of `viewModelScope`, so a later bind cancels it through `reset`;
     * call this after bind. Each range is checked against the builder's current items.
     */
    fun observeVisibleRange(visibleRangeFlow: Flow<VisibleRange>) {
        visibleRangeFlow.onEach {
            impressionTracker.trackImpressionsInRange(range = it, items = adPlacer.items)
        }.launchIn(viewModelScope)
    }

    fun resume() {
        // Does not reload; a top ad returns only on the next bind.
        paused = false
    }

    fun bind(forecastData: ForecastData, screenDimens: ScreenDimens) {
        val combo = forecastData.weatherData.weatherCombo
        if (this.screenDimens == null) {
            this.screenDimens = screenDimens
        }
        // Only synchronous failures in `reset`, `startCollecting` or the launch call reach this
        // catch; errors inside the launched `loadForecastCombo` do not.
        try {
            // `reset` must run first: it cancels old jobs and clears state. Run after the
            // assignment or `startCollecting`, it would wipe the new forecast and cancel the new
            // collectors.
            reset()
            this.forecastData = forecastData
            startCollecting()

            viewModelScope.launch {
                loadForecastCombo(forecastData, combo, screenDimens)
            }
        } catch (e: Exception) {
            errorReporter.report(e)
            state.value = ForecastComboState.Error
            analyticsRepository.trackEvent(AnalyticsEvent.ErrorScreen("forecast combo"))
        }
    }

    private suspend fun loadForecastCombo(
        data: ForecastData,
        ui: WeatherComboUI,
        topAdSettings: ScreenDimens,
    ) {
        // Rules are fetched before the ad, one after the other, so the list appears only after
        // both calls return.
        val place = data.placeData.selectedPlace

        val rules = fetchRulesControlledBoxes(
            place.id,
            place.latitude,
            place.longitude,
        )

        val ad = fetchAd()
        // Missing rules give empty middle and bottom lists, and the top ad is sized with the
        // dimensions passed to this bind.
        val res = adPlacer
            .setPlace(ui.comboPlace)
            .setDays(ui.comboDays)
            .setHeader(ui.lastUpdateTime)
            .setContentBoxes(
                middle = rules?.getContentBoxesForPlacement(ContentBoxSlot.ForecastComboMiddle) ?: emptyList(),
                bottom = rules?.getContentBoxesForPlacement(ContentBoxSlot.ForecastComboBottom) ?: emptyList(),
            )
            .setTopAd(ad.item, topAdSettings)
            .build()

        state.value = ForecastComboState.Items(res)
    }

    private fun reset() {
        forecastData = null
        adImpression = null
        adPlacer.clearTopAd()
        // Cancels every job in `viewModelScope`, including the event collectors, pending loads and
        // any `observeVisibleRange` collection, while the scope itself stays usable.
        viewModelScope.coroutineContext.cancelChildren()
    }
}
