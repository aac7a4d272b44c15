/*
 * View model for a travel list screen. It loads a sponsor banner, spinner filter data and pages of
 * travel places, and publishes them through state flows and one-shot event flows that the UI
 * collects. Place lists are turned into recycler items, and an item ad may be inserted among them.
 * Ad events and the ads-free status are observed from construction on; both can hide the current
 * ad and re-emit the list built from currentPlaces. Filter values live in queryParams and are read
 * when each page is fetched, while selectionIndexes remembers spinner positions.
 */
package se.braleria.weatherapp.ui.travel.main

import recycler.RecyclerItem
import app.adplacement.AdPlacement
import ad.recycler.AdEvent
import ad.recycler.ItemAd
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.util.error.ErrorReporter
import events.AdEventFlow
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mappers.toTravelItem
import app.screen.ScreenId
import kotlinx.coroutines.flow.filterIsInstance
import se.braleria.weatherapp.ui.travel.model.Continent
import se.braleria.weatherapp.ui.travel.model.Country
import se.braleria.weatherapp.ui.travel.model.spinner.SpinnerAttribute
import se.braleria.weatherapp.ui.travel.model.spinner.SpinnerMonth
import se.braleria.weatherapp.ui.travel.model.spinner.SpinnersData
import se.braleria.weatherapp.util.navigation.LaunchArgs
import app.navigation.Route
import se.braleria.weatherapp.domain.ads.usecase.GetItemAdUseCase
import se.braleria.weatherapp.domain.ads.usecase.GetLaunchArgsOnAdCloseUseCase
import se.braleria.weatherapp.domain.ads.usecase.ObserveAdsFreeUseCase
import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import se.braleria.weatherapp.ui.travel.TravelFormatter
import se.braleria.weatherapp.ui.travel.model.TravelPlace
import se.braleria.weatherapp.util.navigation.model.SourceArgs
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import recycler.AdLoadType
import analytics.AnalyticsEvent
import analytics.Screen

/**
 * The launch arguments are read only in init, to track a push-notification source; every other
 * dependency is kept for the view model's lifetime.
 */
class TravelViewModel(
    arguments: TravelLaunchArgs,
    private val travelUseCase: TravelUseCase,
    internal val sponsorUseCase: SponsorUseCase,
    private val travelFormatter: TravelFormatter,
    private val getItemAdUseCase: GetItemAdUseCase,
    private val observeAdsFreeUseCase: ObserveAdsFreeUseCase,
    private val getLaunchArgsOnAdClose: GetLaunchArgsOnAdCloseUseCase,
    private val errorReporter: ErrorReporter,
    private val analyticsRepository: AnalyticsRepository,
    private val simpleExceptionHandler: CoroutineExceptionHandler
) : ViewModel() {

    /**
     * Index of the next page to fetch. It starts at 0 and goes up only after a page loads, so a
     * failed load retries the same page.
     */
    internal var currentPage: Int = 0
    /**
     * Ad inserted by the last getPlaceItems call that loaded one. It is null when no ad was
     * placed, and hiding then does nothing.
     */
    private var adItem: ItemAd? = null
    /**
     * Set to true so that the month index restored on screen setup is not tracked as a user
     * choice.
     */
    private var isFirstMonthSelection = true
    /**
     * State flows hold their latest value, so new collectors get the current sponsor and spinners
     * at once.
     */
    private val sponsor = MutableStateFlow<SponsorItem?>(null)
    private val spinners = MutableStateFlow<SpinnersData?>(null)
    private val placesEvents = AdEventFlow<List<RecyclerItem>>()
    private val refreshedPlacesEvents = AdEventFlow<List<RecyclerItem>>()
    internal val spinnersErrorEvents = AdEventFlow<Boolean>()
    internal val placesLoadedEvents = AdEventFlow<Boolean>()
    private val spinnersLoadingEvents = AdEventFlow<Boolean>()
    internal val placesLoadingEvents = AdEventFlow<Boolean>()
    private val loadingMoreEvents = AdEventFlow<Boolean>()
    internal val filteredPlacesEvents = AdEventFlow<List<RecyclerItem>>()
    private val navigationEvents = AdEventFlow<TravelEvent>(viewModelScope)
    /**
     * Passed to the ad use case, so events raised by a loaded ad come back into observeAdEvents.
     */
    private val adEvents = AdEventFlow<Any>(viewModelScope)
    internal val browserLaunchEvents = AdEventFlow<LaunchArgs>()

    /**
     * Source list that hideAdItem and handleAdImpression rebuild from when they re-emit places
     * without the ad.
     */
    internal var currentPlaces: List<TravelPlace> = emptyList()

    val navigationFlow: SharedFlow<TravelEvent> = navigationEvents.flow

    /**
     * Filter values keyed by "attribute-key", "month-key", "continent-key", "country-key" and
     * "sort-key", read by fetchTravelPlaces.
     */
    internal val queryParams = HashMap<String, String>()
    /**
     * Spinner positions by the same keys, seeded in init with the current month.
     */
    private val selectionIndexes = HashMap<String, Int>()

    /**
     * Reports the click to the sponsor use case with this screen's route, then runs the click
     * block in viewModelScope.
     */
    private val sponsorClickHandler: (SponsorUI) -> Unit = { sponsorUI ->
        sponsorUseCase.onClick(sponsorUI, Screen.TravelIndex, Route.TravelIndex())
        viewModelScope.launch(block = SponsorClickHandler(this, sponsorUI))
    }

    val sponsorViewHandler: (SponsorUI) -> Unit = { sponsorUI ->
        viewModelScope.launch(simpleExceptionHandler, block = SponsorViewHandler(this, sponsorUI))
    }

    val sponsorFlow: Flow<SponsorItem?> = sponsor.asStateFlow()
    val spinnersFlow: Flow<SpinnersData?> = spinners.asStateFlow()
    val placesFlow: SharedFlow<List<RecyclerItem>> = placesEvents.flow
    val refreshedPlacesFlow: SharedFlow<List<RecyclerItem>> = refreshedPlacesEvents.flow
    val spinnersErrorFlow: SharedFlow<Boolean> = spinnersErrorEvents.flow
    val placesLoadedFlow: SharedFlow<Boolean> = placesLoadedEvents.flow
    val spinnersLoadingFlow: SharedFlow<Boolean> = spinnersLoadingEvents.flow
    val placesLoadingFlow: SharedFlow<Boolean> = placesLoadingEvents.flow
    val loadingMoreFlow: SharedFlow<Boolean> = loadingMoreEvents.flow
    val filteredPlacesFlow: SharedFlow<List<RecyclerItem>> = filteredPlacesEvents.flow

    /**
     * The month index is seeded first, so getSelectionIndex("month-key") already returns the
     * current month before the user picks one.
     */
    init {
        selectionIndexes["month-key"] = travelUseCase.getCurrentMonthPosition()
        observeAdEvents()
        handleArgs(arguments.source)
    }

    fun bindFilters(
        sortFlow: Flow<SpinnerAttribute>,
        monthFlow: Flow<SpinnerMonth>,
        continentFlow: Flow<Continent>,
        countryFlow: Flow<Country>
    ) {
        // Runs in viewModelScope, so collecting the four filter flows stops when the view model is
        // cleared.
        viewModelScope.launch(block = FilterFlowCollector(sortFlow, monthFlow, continentFlow, countryFlow, this))
    }

    private fun getQueryParam(key: String): String {
        // A filter that was never set is sent as an empty string instead of failing.
        return queryParams.getOrDefault(key, "")
    }

    fun loadSponsor() {
        viewModelScope.launch(simpleExceptionHandler) {
            // A null sponsor leaves the earlier value in place.
            travelUseCase.travelListSponsorUI()?.let { sponsor.value = SponsorItem(it, sponsorClickHandler) }
        }
    }

    fun loadSpinners() {
        // The error flag is cleared first, so a retry after a failure removes the error state
        // before loading starts again.
        spinnersErrorEvents.emit(false)
        spinnersLoadingEvents.emit(true)
        viewModelScope.launch {
            try {
                spinners.value = travelUseCase.spinnersData()
                // Loading is set to false on both the success path and the failure path, so a
                // spinner is never left showing.
                spinnersLoadingEvents.emit(false)
            } catch (e: Exception) {
                errorReporter.report(e)
                spinnersLoadingEvents.emit(false)
                spinnersErrorEvents.emit(true)
            }
        }
    }

    fun loadNextPage() {
        loadingMoreEvents.emit(true)
        placesLoadedEvents.emit(false)
        viewModelScope.launch {
            try {
                // The page is fetched and mapped before currentPage moves on. If either step
                // throws, the counter stays the same.
                val items = getPlaceItems(fetchTravelPlaces(currentPage))
                currentPage++
                loadingMoreEvents.emit(false)
                placesEvents.emit(items)
                placesLoadedEvents.emit(true)
            } catch (e: Exception) {
                errorReporter.report(e)
                placesLoadedEvents.emit(false)
                loadingMoreEvents.emit(false)
            }
        }
    }

    // Hides the current ad item and re-emits the place list without it.
    private fun hideAdItem() {
        val ad = adItem ?: return
        adItem = ad.copy(bindAction = AdLoadType.Hide)
        viewModelScope.launch {
            // getPlaceItems is called with its default, so rebuilding the list never loads a new
            // ad.
            refreshedPlacesEvents.emit(getPlaceItems(currentPlaces))
        }
    }

    private suspend fun loadItemAdSuspend(): ItemAd? {
        val args = GetItemAdUseCase.Params(ScreenId.TravelIndex, AdPlacement.TravelIndex, adEvents, null)
        return getItemAdUseCase.execute(args).item
    }

    internal suspend fun fetchTravelPlaces(page: Int): List<TravelPlace> {
        return travelUseCase.travelPlaces(
            getQueryParam("attribute-key"),
            getQueryParam("month-key"),
            getQueryParam("continent-key"),
            getQueryParam("country-key"),
            page,
            getQueryParam("sort-key")
        )
    }

    private fun createPlaceItem(place: TravelPlace): RecyclerItem {
        // The mapper's result is cast to RecyclerItem, so a mapper returning another type throws
        // here.
        return place.toTravelItem(travelFormatter) as RecyclerItem
    }

    private fun observeAdEvents() {
        adEvents.flow.filterIsInstance<AdEvent>().onEach { event ->
            when (event) {
                is AdEvent.LoadingStarted -> Unit
                is AdEvent.LoadingFinished -> handleAdImpression(event.adImpressionData)
                is AdEvent.SettingsClicked -> navigationEvents.emit(TravelEvent.ShowAdSettings(event.creativeId))
                is AdEvent.CloseAdClicked -> onAdClosed()
                is AdEvent.UpdateAdImpressionData -> handleAdImpression(event.adImpressionData)
            }
        }.launchIn(viewModelScope)
        // Whenever the status reports ads-free, the ad is hidden. Errors in this flow are
        // reported, and the flow then ends.
        observeAdsFreeUseCase.execute()
            .onEach { if (it.isAdsFree) hideAdItem() }
            .catch { errorReporter.report(it) }
            .launchIn(viewModelScope)
    }

    private fun onAdClosed() {
        hideAdItem()
        viewModelScope.launch {
            try {
                // A null result means there is nowhere to navigate after closing. Failures are
                // reported, not rethrown.
                getLaunchArgsOnAdClose.execute().args?.let {
                    navigationEvents.emit(TravelEvent.Launch(it))
                }
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }

    private fun handleArgs(args: SourceArgs?) {
        // Only a push-notification source is tracked; any other source, or null, does nothing.
        if (args is SourceArgs.FromPush) {
            analyticsRepository.trackEvent(
                AnalyticsEvent.PushNotifications(
                    true,
                    AnalyticsEvent.PushNotifications.PushCategory.MANUAL,
                    args.title,
                )
            )
        }
    }

    private suspend fun handleAdImpression(adImpression: AdImpression) {
        val ad = adItem ?: return
        // The ad is replaced by a hidden copy only when the impression says it can collapse and an
        // ad is present.
        if (!adImpression.isCollapsable()) return
        adItem = ad.copy(bindAction = AdLoadType.Hide)
        refreshedPlacesEvents.emit(getPlaceItems(currentPlaces))
    }

    // The initial month selection is not tracked.
    private fun trackMonthSelection() {
        // For example, the first call only clears the flag, and the second and later calls each
        // send one tracking event.
        if (isFirstMonthSelection) {
            isFirstMonthSelection = false
            return
        }
        travelUseCase.trackSelectMonth()
    }

    // When requested, an item ad is loaded and placed after the fifth place.
    internal suspend fun getPlaceItems(
        etList: List<TravelPlace>,
        fromLoadMoreState: Boolean = false
    ): List<RecyclerItem> {
        // With 8 places and fromLoadMoreState true, the result is places 1 to 5, then the ad, then
        // places 6 to 8, giving 9 items. If the ad is null or fails to load, there are 8 items and
        // adItem becomes null.
        val list = ArrayList<RecyclerItem>()
        etList.forEachIndexed { index, place ->
            list.add(createPlaceItem(place))
            // Index 4 is the fifth place. With fewer than five places no ad is requested, and
            // adItem keeps its earlier value.
            if (fromLoadMoreState && index == 4) {
                adItem = try {
                    loadItemAdSuspend()?.also { list.add(it) }
                } catch (e: Exception) {
                    errorReporter.report(e)
                    null
                }
            }
        }
        return list
    }

    /**
     * Returns null for a key that was never set; the month key is set from construction on.
     */
    fun getSelectionIndex(key: String): Int? {
        return selectionIndexes[key]
    }

    fun setSelectionIndex(key: String, index: Int) {
        selectionIndexes[key] = index
        // Only month changes are tracked, and trackMonthSelection skips the first one.
        if (key == "month-key") trackMonthSelection()
    }

    companion object
}
