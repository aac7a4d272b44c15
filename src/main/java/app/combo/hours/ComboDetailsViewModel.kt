/*
 * Drives the combo hours detail screen. refresh fetches the combo steps for the launch place and
 * day, then an item ad and rules-controlled content boxes for the middle and bottom slots, and
 * passes them all into one ComboItemsBuilder whose built list is published through uiStateFlow.
 * Later changes such as ad visibility, ad collapse, ad close or ads-free rebuild the list from the
 * builder's retained state without reloading. Ad events arrive on adFlow and become impression
 * tracking, list changes and ForecastAction events. observeEvents runs from init, so ad and
 * ads-free handling is active before the first refresh.
 */
package app.combo.hours

import ad.recycler.AdEvent
import ad.recycler.ItemAd
import analytics.Screen
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adplacement.AdPlacement
import app.forecast2.ForecastAction
import app.navigation.Route
import app.place.Place
import app.screen.ScreenId
import app.combo.state.ComboUiState
import app.analytics.toPlaceData
import app.userflow.toPlaceArgs
import logging.AppLogger
import contentbox.ContentBoxSlot
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.error.ErrorReporter
import events.AdEventFlow
import se.braleria.weatherapp.data.network.contentbox.ContentBoxDefaultHandler
import se.braleria.weatherapp.data.network.contentbox.ContentBoxEventsHandler
import se.braleria.weatherapp.domain.ads.usecase.GetItemAdUseCase
import se.braleria.weatherapp.domain.ads.usecase.GetLaunchArgsOnAdCloseUseCase
import se.braleria.weatherapp.domain.ads.usecase.ObserveAdsFreeUseCase
import se.braleria.weatherapp.domain.contentbox.usecase.ListRulesControlledContentBoxesUseCase
import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.ui.ads.impression.AdImpressionUseCase
import se.braleria.weatherapp.ui.combo.usecase.ListComboStepsUseCase
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.util.impression.ImpressionTracker
import se.braleria.weatherapp.util.navigation.LaunchArgs
import sp.VisibleItemsRange as VisibleRange
import weather.combo.ComboItemsBuilder

/**
 * args.data supplies the place id and day for every refresh; contentBoxUseCase is only handed on
 * to the content box handler.
 */
class ComboDetailsViewModel(
    private val args: ComboHoursLaunchArgs,
    private val listComboStepsUseCase: ListComboStepsUseCase,
    private val getItemAdUseCase: GetItemAdUseCase,
    private val observeAdsFreeUseCase: ObserveAdsFreeUseCase,
    private val getLaunchArgsOnAdCloseUseCase: GetLaunchArgsOnAdCloseUseCase,
    private val listRulesControlledContentBoxesUseCase: ListRulesControlledContentBoxesUseCase,
    contentBoxUseCase: ContentBoxUseCase,
    private val impressionTracker: ImpressionTracker,
    private val adImpressionUseCase: AdImpressionUseCase,
    private val dispatcherProvider: DispatcherProvider,
    private val errorReporter: ErrorReporter,
) : ViewModel() {

    // Receives the events of the loaded item ad.
    private val adFlow = AdEventFlow<Any>(viewModelScope)
    /**
     * Last impression data from the ad; null until an ad event carries some, and while null
     * trackAdImpression does nothing.
     */
    private var impressionState: AdImpression? = null

    /**
     * Starts as Loading; each refresh resets it to Loading and ends in Content or Error.
     */
    private val uiState = MutableStateFlow<ComboUiState>(ComboUiState.Loading)
    val uiStateFlow: StateFlow<ComboUiState> = uiState.asStateFlow()

    /**
     * Place from the last successful refresh; before the first success createContentBoxParams
     * builds a route with a null place.
     */
    private var location: Place? = null
    /**
     * Starts GONE, so onAdHidden before any onAdVisible changes nothing.
     */
    private var visibility = Visibility.GONE

    /**
     * Outgoing screen actions; the content box handler, ad events and the ad-close flow all send
     * here.
     */
    private val eventChannel = AdEventFlow<ForecastAction>(viewModelScope)
    val events: SharedFlow<ForecastAction> = eventChannel.flow()

    /**
     * The handler calls these lambdas later, so createContentBoxParams reads location when it is
     * called, not at construction.
     */
    private val contentBoxEventsHandler: ContentBoxEventsHandler = ContentBoxDefaultHandler(
        Screen.ForecastComboDetails(),
        viewModelScope,
        { args -> sendLaunchArgs(args) },
        contentBoxUseCase,
        { position -> sendHourSelected(position) },
        { createContentBoxParams() },
    )
    /**
     * Shared by refresh and every rebuild; updateComboList sets only visibility before build, so
     * the builder is relied on to keep the last steps, ad, header and boxes, and its items back
     * impression tracking.
     */
    private val contentBoxController = ComboItemsBuilder(contentBoxEventsHandler)
    /**
     * Set by resetAndReload when the ad is closed; only refresh(force = true) clears it.
     */
    private var refreshing = false

    init {
        observeEvents()
    }

    private fun sendLaunchArgs(args: LaunchArgs) {
        eventChannel.emit(ForecastAction.NavigateAction.OpenBrowserCommand(args))
    }

    private fun sendHourSelected(position: Int) {
        eventChannel.post(ForecastAction.UpdateAd(position))
    }

    private fun createContentBoxParams(): Route {
        return Route.CompareDetailsFromCompare(
            place = location?.toPlaceArgs()?.toPlaceData()
        )
    }

    /**
     * Used after an ad close or once ads-free: drops the content box and republishes the rest
     * without reloading, replacing whatever state is shown, Loading or Error included.
     */
    private fun publishComboSteps() {
        contentBoxController.clearContentBox()
        val list = contentBoxController.build()
        uiState.value = ComboUiState.Content(list)
    }

    /**
     * A non-forced refresh leaves refreshing unchanged, so after an ad close the list reloads
     * without an ad; force is also passed to the steps request as forceRefresh.
     */
    fun refresh(force: Boolean = false) {
        if (force) refreshing = false
        uiState.value = ComboUiState.Loading
        viewModelScope.launch {
            try {
                // Only a failure here or while building ends in Error; ad and box loading report
                // their own failures and fall back to no ad and an empty response.
                val response = listComboSteps(args.data.placeId, args.data.day, force)
                val itemAd = loadItemAd(response.place)
                // Uses the coordinates returned with the steps, not anything from args.
                val rulesControlledBoxes = loadRulesControlledBoxes(
                    args.data.placeId,
                    response.place.coordinates.latitude,
                    response.place.coordinates.longitude,
                )
                val list = contentBoxController
                    .setSteps(response.steps)
                    .setContentBox(itemAd)
                    .setHeader(response.lastUpdateTime)
                    .setVisibility(visibility)
                    .setComboContentBoxes(
                        rulesControlledBoxes.getContentBoxesForPlacement(ContentBoxSlot.ForecastComboHoursMiddle),
                        rulesControlledBoxes.getContentBoxesForPlacement(ContentBoxSlot.ForecastComboHoursBottom),
                    )
                    .build()
                // Set only after the list builds, so a failed refresh keeps the previous place.
                location = response.place
                uiState.value = ComboUiState.Content(list)
            } catch (e: Exception) {
                AppLogger.log(e)
                uiState.value = ComboUiState.Error(e)
            }
        }
    }

    /**
     * Requests both combo slots in one call; on failure the error is reported and an empty
     * Response is returned so the steps still show.
     */
    private suspend fun loadRulesControlledBoxes(
        snowId: String,
        lat: Double,
        long: Double,
    ): ListRulesControlledContentBoxesUseCase.Response =
        try {
            listRulesControlledContentBoxesUseCase.execute(
                ListRulesControlledContentBoxesUseCase.RequestParam(
                    snowId, lat, long,
                    listOf(
                        ContentBoxSlot.ForecastComboHoursMiddle,
                        ContentBoxSlot.ForecastComboHoursBottom,
                    )
                )
            )
        } catch (e: Exception) {
            errorReporter.report(e)
            ListRulesControlledContentBoxesUseCase.Response()
        }

    private suspend fun loadItemAd(place: Place): ItemAd? {
        // After the ad was hidden no ad is loaded until a forced refresh.
        if (refreshing) return null

        return try {
            // The ad's events are routed to adFlow, which observeEvents is already collecting.
            getItemAdUseCase.execute(
                GetItemAdUseCase.Params(
                    screenName = ScreenId.ForecastComboDetails,
                    inventoryCode = AdPlacement.ForecastDetails,
                    adEventFlow = adFlow,
                    placeId = place.id,
                )
            ).item
        } catch (e: Exception) {
            errorReporter.report(e)
            null
        }
    }

    private suspend fun listComboSteps(areaId: String, comboType: String, forceRefresh: Boolean) =
        listComboStepsUseCase.execute(ListComboStepsUseCase.RequestParam(areaId, comboType, forceRefresh))

    private fun observeEvents() {
        adFlow.flow().onEach { event ->
            when (event) {
                is AdEvent.LoadingStarted -> {
                    // LoadingStarted and LoadingFinished each trigger a tracking call with the
                    // data they carry.
                    impressionState = event.adImpressionData
                    trackAdImpression()
                }

                is AdEvent.SettingsClicked -> eventChannel.post(ForecastAction.ShowAdSettings(event.creativeId))

                is AdEvent.LoadingFinished -> {
                    // applyImpressionState stores the impression itself, then removes the ad from
                    // the list if the impression is collapsable.
                    applyImpressionState(event.adImpressionData)
                    eventChannel.emit(ForecastAction.PokeViewabilityTracker)
                }

                is AdEvent.UpdateAdImpressionData -> {
                    impressionState = event.adImpressionData
                    applyImpressionState(event.adImpressionData)
                }

                is AdEvent.CloseAdClicked -> resetAndReload()
            }
        }.launchIn(viewModelScope)
        // Emissions that are not ads-free leave the list as it is; errors are reported and end
        // this collection.
        observeAdsFreeUseCase.execute()
            // Republish the list without the ad once ads-free
            .onEach { if (it.isAdsFree) publishComboSteps() }
            .catch { errorReporter.report(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Each call starts a new collection in viewModelScope; earlier ones keep running.
     */
    fun onVisibleRangeChanged(visibleRangeFlow: Flow<VisibleRange>) {
        trackVisibleImpressions(visibleRangeFlow)
    }

    private fun trackVisibleImpressions(visibleRange: Flow<VisibleRange>) {
        // Checks each range against the builder's current items, so tracking follows rebuilds.
        visibleRange
            .onEach { impressionTracker.trackImpressionsInRange(it, contentBoxController.items) }
            .launchIn(viewModelScope)
    }


    /**
     * Order matters: refreshing is set first so later non-forced refreshes skip the ad, then the
     * list is shown without it, then the close destination is fetched.
     */
    private fun resetAndReload() {
        refreshing = true
        publishComboSteps()
        loadLaunchArgsOnAdClose()
    }

    /**
     * A failure or a null result means no navigation; failures are reported.
     */
    private fun loadLaunchArgsOnAdClose() {
        viewModelScope.launch {
            val launchArgs = try {
                getLaunchArgsOnAdCloseUseCase.execute().args
            } catch (e: java.lang.Exception) {
                errorReporter.report(e)
                null
            }
            if (launchArgs != null) {
                eventChannel.post(ForecastAction.NavigateAction.OpenBrowserCommand(launchArgs))
            }
        }
    }

    enum class Visibility {
        VISIBLE,
        GONE,
    }

    /**
     * Returns early when nothing changes, avoiding a rebuild.
     */
    fun onAdHidden() {
        if (visibility == Visibility.GONE) return
        visibility = Visibility.GONE
        updateComboList()
    }

    fun onAdVisible() {
        if (visibility == Visibility.VISIBLE) return
        visibility = Visibility.VISIBLE
        updateComboList()
    }

    private fun trackAdImpression() {
        // intentionally null check before the coroutine is launched
        val impression = impressionState ?: return
        // Runs on the io dispatcher; any Throwable is reported instead of failing the scope.
        viewModelScope.launch(dispatcherProvider.io) {
            try {
                adImpressionUseCase.trackAdImpression("forecast combo details", impression)
            } catch (t: Throwable) {
                errorReporter.report(t)
            }
        }
    }

    /**
     * A collapse clears the content box and publishes at once, even while the screen is Loading.
     */
    private fun applyImpressionState(impression: AdImpression) {
        impressionState = impression
        trackAdImpression()
        if (impression.isCollapsable()) {
            contentBoxController.clearContentBox()
            val list = contentBoxController.build()
            uiState.value = ComboUiState.Content(list)
        }
    }

    private fun updateComboList() {
        val list = contentBoxController.setVisibility(
            visibilityState = visibility,
        ).build()
        // Don't touch value when loading. Loading should only be done with refresh.
        val isLoading = uiState.value is ComboUiState.Loading
        val isEmpty = contentBoxController.items.isEmpty()
        // Example: onAdVisible before the first refresh finishes finds Loading with no items and
        // keeps Loading; during a later refresh the previous items exist, so the old list replaces
        // Loading until that refresh ends.
        if (isLoading && isEmpty) {
            // and ad just got hidden or shown but where not loaded yet. Do nothing.
        } else {
            uiState.value = (ComboUiState.Content(list))
        }
    }
}
