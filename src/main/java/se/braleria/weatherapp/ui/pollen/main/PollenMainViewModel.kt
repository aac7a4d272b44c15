/*
 * Builds the pollen detail screen for one station and publishes it as a ResourceState on
 * resourceStateFlow. loadPollenData fetches the station data, passes it through MappingFlow, and
 * turns it into table rows (sponsor, day header, one row per pollen type, level legend) plus a
 * bottom list of content boxes, station info and optional links. Ad events arriving through
 * _refreshRequests and the ads-free flag can both remove the item ad from the Ready state via
 * refreshReadyState. Each load cancels every coroutine in viewModelScope and restarts the
 * observers. Row selection, navigation, sponsor links and UI events go out through separate flows.
 */
package se.braleria.weatherapp.ui.pollen.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ad.recycler.AdEvent
import app.navigation.Route
import app.screen.ScreenId
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import analytics.AnalyticsEvent
import analytics.Screen
import se.braleria.weatherapp.util.error.ErrorReporter
import events.AdEventFlow
import app.util2.debounce as withMinDelay
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.adplacement.AdPlacement
import se.braleria.weatherapp.data.network.pollen.Level as PollenLevel
import se.braleria.weatherapp.data.network.pollen.Pollen as PollenType
import pollenstate.PollenData
import pollenstate.PollenUiState
import recycler.DividerItem
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.contentbox.ContentBoxDefaultHandler
import se.braleria.weatherapp.data.network.contentbox.ContentBoxEventsHandler
import se.braleria.weatherapp.domain.ads.usecase.GetItemAdUseCase
import se.braleria.weatherapp.domain.ads.usecase.GetLaunchArgsOnAdCloseUseCase
import se.braleria.weatherapp.domain.ads.usecase.ObserveAdsFreeUseCase
import se.braleria.weatherapp.domain.pollen.usecase.GetPollenStationUseCase
import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.ui.ads.impression.AdImpressionUseCase
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import pollen.PollenRowItem
import pollen.PollenTableLevelsItem
import pollen.ItemPollenAllStations as PollenAllStationsItem
import pollen.ItemPollenBottomText as PollenBottomTextItem
import pollen.ItemPollenInfo as PollenInfoItem
import pollen.PollenItem
import pollen.PollenTableDataItem
import pollen.PollenTableHeaderItem
import pollen.PollenTableInfoItem
import pollen.SponsorItem
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.ui.pollen.stations.PollenStationsLaunchArgs
import se.braleria.weatherapp.util.impression.ImpressionTracker
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import app.pollen.sponsor.PollenBottomText
import se.braleria.weatherapp.util.analytics.AnalyticsRepository

/**
 * args.pollenData supplies three things: the station id to fetch, the name used in the station
 * info text, and the reload flag. The reload flag picks the analytics screen, the info wording and
 * whether the all-stations link is shown.
 */
class PollenMainViewModel(
    private val args: PollenLaunchArgs,
    private val pollenUseCase: PollenUseCase,
    private val impressionTracker: ImpressionTracker,
    internal val sponsorUseCase: SponsorUseCase,
    private val adImpressionUseCase: AdImpressionUseCase,
    private val getItemAdUseCase: GetItemAdUseCase,
    private val observeAdsFreeUseCase: ObserveAdsFreeUseCase,
    private val getLaunchArgsOnAdClose: GetLaunchArgsOnAdCloseUseCase,
    private val resourcesProvider: ResourcesProvider,
    private val errorReporter: ErrorReporter,
    private val pollenFormatter: PollenFormatter,
    private val analyticsRepository: AnalyticsRepository,
    private val simpleExceptionHandler: CoroutineExceptionHandler,
    contentBoxUseCase: ContentBoxUseCase
) : ViewModel() {

    /**
     * Holds the types of the last station that loaded. It stays null until a load emits a station
     * and is read only by onPollenMapSelected to find a map by its url.
     */
    private var pollenTypes: List<PollenType>? = null

    /**
     * Set from the item ad on each load and replaced by ad events. trackAdImpressionOnStart does
     * nothing while this is null.
     */
    var currentAdImpression: AdImpression? = null
        private set

    /**
     * Holds only the bottom rows of the latest load, not the table rows. It is cleared by
     * clearState before each load.
     */
    private val pollenItems = mutableListOf<RecyclerItem>()

    /**
     * Starts as Loading, so collectors see a loading state before the first load runs.
     */
    private val _resourceStateFlow = MutableStateFlow<ResourceState<PollenUiState>>(ResourceState.Loading())

    /**
     * Stays empty until a map row is selected.
     */
    private val _pollenMapDateFlow = MutableStateFlow("")

    /**
     * Null until a row is chosen. selectedItemKeyFlow filters the null out, so collectors receive
     * nothing before the first selection.
     */
    private val _selectedItemKeyFlow = MutableStateFlow<String?>(null)

    /**
     * Receives destinations from content boxes, the all-stations link and the launch args loaded
     * after an ad is closed.
     */
    internal val _navigationEvents = AdEventFlow<LaunchArgs>()

    /**
     * Carries the sponsor's brandmetricsUrl when its link is clicked.
     */
    private val _sponsorClickEvents = AdEventFlow<String>()

    private val _uiEvents = AdEventFlow<UiEvent>(viewModelScope)

    /**
     * This flow is handed to GetItemAdUseCase in withItemAd. startObservers reads the AdEvent
     * values that arrive on it.
     */
    private val _refreshRequests = AdEventFlow<Any>(viewModelScope)

    /**
     * Reports the click with the current screen and the PollenDetails route, then launches
     * SponsorClickCoroutine.
     */
    private val onSponsorClick: (SponsorUI) -> Unit = { sponsorUI ->
        sponsorUseCase.onClick(sponsorUI, getScreen(), Route.PollenDetails())
        viewModelScope.launch(block = SponsorClickCoroutine(this, sponsorUI))
    }

    /**
     * A link is emitted only when brandmetricsUrl is non-null. The coroutine runs under
     * simpleExceptionHandler, unlike the one launched for sponsor clicks.
     */
    val onSponsorLinkClick: (SponsorUI) -> Unit = { sponsorUI ->
        sponsorUI.brandmetricsUrl?.let { _sponsorClickEvents.emit(it) }
        viewModelScope.launch(simpleExceptionHandler, block = SponsorViewCoroutine(this, sponsorUI))
    }

    /**
     * The handler gets this screen, the scope, a callback that forwards navigation to
     * _navigationEvents, and a callback that posts UpdateItem for a changed position.
     */
    private val contentBoxHandler: ContentBoxEventsHandler = ContentBoxDefaultHandler(
        getScreen(),
        viewModelScope,
        { _navigationEvents.emit(it) },
        contentBoxUseCase,
        { position: Int -> _uiEvents.post(UiEvent.UpdateItem(position)) },
        { Route.PollenDetails() },
    )

    val resourceStateFlow: StateFlow<ResourceState<PollenUiState>> = _resourceStateFlow.asStateFlow()

    val pollenMapDateFlow: StateFlow<String> = _pollenMapDateFlow.asStateFlow()

    /**
     * Exposes only non-null keys.
     */
    val selectedItemKeyFlow: Flow<String> = _selectedItemKeyFlow.filterNotNull()

    val navigationEvents: SharedFlow<LaunchArgs> = _navigationEvents.asSharedFlow()

    val sponsorClickFlow: SharedFlow<String> = _sponsorClickEvents.asSharedFlow()

    val uiEventFlow: SharedFlow<UiEvent> = _uiEvents.asSharedFlow()

    /**
     * The order matters here: clearState cancels the previous load and the old observers before
     * startObservers launches new ones, so the collectors are not duplicated.
     */
    fun loadPollenData(isDarkMode: Boolean) {
        clearState()
        startObservers()
        // Cold flow that fetches once per collection. requireNotNull throws when the id is null,
        // and the catch below turns that into an Error state.
        val pollenDataFlow = flow {
            val station = requireNotNull(args.pollenData.id)
            val colorScheme = if (isDarkMode) GetPollenStationUseCase.ColorScheme.DARK else GetPollenStationUseCase.ColorScheme.LIGHT
            emit(pollenUseCase.getPollenData(station, colorScheme))
        }
        // A value that is not PollenData fails the cast, and that failure also lands in the catch
        // below.
        MappingFlow(pollenDataFlow, this).map { it as PollenData }
            .onStart { _resourceStateFlow.value = ResourceState.Loading() }
            .withMinDelay()
            .onEach { data ->
                val station = data.station
                // A missing station yields an Error state and a report instead of a Ready state.
                if (station == null) {
                    val error = PollenStationMissingException(args.pollenData.id)
                    _resourceStateFlow.value = ResourceState.Error(error)
                    reportError(error)
                } else {
                    pollenTypes = station.types
                    val itemAd = data.itemAd
                    currentAdImpression = itemAd?.adImpressionData
                    val items = mutableListOf<PollenItem>()
                    val pollenMaps = mutableListOf<PollenRowItem>()
                    // Makes sure the sponsor and the header are added once, on the first pass of
                    // the loop.
                    var headerAdded = false
                    var hasSponsor = false
                    for (pollenType in station.types.sortedWith(PollenComparator())) {
                        // The sponsor and the day header come before the first pollen type only
                        if (!headerAdded) {
                            val sponsor = data.sponsor
                            if (sponsor != null) {
                                items.add(SponsorItem(sponsor, onSponsorClick))
                                hasSponsor = true
                            }
                            // Day names come from the first type in sorted order, so the header
                            // columns follow that type's current levels.
                            val dayNames = pollenFormatter.getCurrentLevels(pollenType.levels).map {
                                pollenFormatter.getPollenDayName(it.date)
                            }
                            items.add(PollenTableHeaderItem(dayNames))
                            headerAdded = true
                        }
                        // The same row object goes into both lists, so the map spinner and the
                        // table share each row's key.
                        val item = buildPollenItem(pollenType, pollenFormatter.getCurrentLevels(pollenType.levels))
                        pollenMaps.add(item)
                        items.add(item)
                    }
                    items.add(PollenTableLevelsItem())
                    // Sorting reorders everything added above, so the final order follows
                    // PollenItem's ordering rather than insertion order.
                    items.sort()
                    pollenMaps.sortWith { a, b -> a.compareTo(b) }
                    // Only the first top content box is used.
                    val topContentBox = data.topContentBoxes.firstOrNull()?.toRecyclerItem(contentBoxHandler)
                    val contentBoxItems = data.bottomContentBoxes.map { it.toRecyclerItem(contentBoxHandler) }
                    val bottomItems = mutableListOf<RecyclerItem>()
                    // Every content box is followed by a divider. For example, two boxes give
                    // divider, box, divider, box, divider, then the station info.
                    bottomItems.add(DividerItem(DividerItem.DividerType.SOLID_16))
                    for (contentBoxItem in contentBoxItems) {
                        bottomItems.add(contentBoxItem)
                        bottomItems.add(DividerItem(DividerItem.DividerType.SOLID_16))
                    }
                    // When reload is true, the plain station text is used. Otherwise the
                    // nearest-station text is used and an all-stations link is added below it.
                    val stationDetails = if (args.pollenData.reload) {
                        String.format(resourcesProvider.getString(R.string.pollen_station_details), args.pollenData.name)
                    } else {
                        String.format(resourcesProvider.getString(R.string.pollen_station_details_nearest), args.pollenData.name)
                    }
                    bottomItems.add(PollenInfoItem(stationDetails))
                    if (!args.pollenData.reload) {
                        bottomItems.add(DividerItem(DividerItem.DividerType.SOLID_16))
                        bottomItems.add(PollenAllStationsItem { _navigationEvents.emit(PollenStationsLaunchArgs()) })
                    }
                    bottomItems.add(DividerItem(DividerItem.DividerType.SOLID_16))
                    // The bottom text row is added only when fromSponsorUi gives a value.
                    val bottomText = PollenBottomText.fromSponsorUi(data.sponsor)
                    if (bottomText != null) {
                        bottomItems.add(PollenBottomTextItem(bottomText))
                    }
                    // Only these rows are kept for trackImpressionAt.
                    pollenItems.addAll(bottomItems)
                    val settings = data.config.settings
                    // When the config has no settings, the member id is null.
                    val appNexusMemberId = settings?.appNexusMemberId
                    _resourceStateFlow.value = ResourceState.Ready(
                        PollenUiState(items, pollenMaps, topContentBox, bottomItems, appNexusMemberId, hasSponsor, data.itemAd)
                    )
                }
            }
            .catch { e ->
                _resourceStateFlow.value = ResourceState.Error(e)
                // catch covers failures from the fetch, the mapping and the onEach body. It sets
                // the Error state, reports the error and tracks an error screen.
                reportError(e)
            }
            .launchIn(viewModelScope)
    }

    private class PollenStationMissingException(stationId: String) :
        RuntimeException("Pollen station missing for id: $stationId")

    /**
     * cancelChildren stops every coroutine in viewModelScope, including the previous load, the
     * observers, sponsor launches and ad work. It is called by both loadPollenData and onCleared.
     */
    private fun clearState() {
        viewModelScope.coroutineContext.cancelChildren()
        pollenItems.clear()
        currentAdImpression = null
    }

    private fun startObservers() {
        // Only AdEvent values pass this filter, and LoadingStarted is ignored.
        _refreshRequests.flow.filterIsInstance<AdEvent>()
            .onEach { event ->
                when (event) {
                    is AdEvent.LoadingStarted -> Unit
                    is AdEvent.LoadingFinished -> updateAdImpression(event.adImpressionData)
                    is AdEvent.SettingsClicked -> _uiEvents.emit(UiEvent.ShowAdSettings(event.creativeId))
                    is AdEvent.CloseAdClicked -> onAdClosed()
                    is AdEvent.UpdateAdImpressionData -> updateAdImpression(event.adImpressionData)
                }
            }
            .launchIn(viewModelScope)
        // Each time the ads-free flag comes back true, the ad is removed from the current state.
        observeAdsFreeUseCase.execute()
            .onEach { result ->
                if (result.isAdsFree) {
                    refreshReadyState()
                }
            }
            .catch { e -> errorReporter.report(e) }
            .launchIn(viewModelScope)
    }

    // Drops the item ad from the shown state
    private fun refreshReadyState() {
        // Only a Ready state with data is changed. Loading and Error are left as they are.
        val current = _resourceStateFlow.value
        if (current is ResourceState.Ready) {
            val data = current.data
            if (data != null) {
                _resourceStateFlow.value = ResourceState.Ready(data.copy(adData = null))
            }
        }
    }

    /**
     * Cancellation is rethrown so the caller stops. Any other failure is reported and leaves
     * itemAd null, so the page still loads without an ad.
     */
    internal suspend fun withItemAd(data: PollenData): PollenData {
        val itemAd = try {
            getItemAdUseCase.execute(
                GetItemAdUseCase.Params(ScreenId.PollenDetails, AdPlacement.Pollen, _refreshRequests, null),
            ).item
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorReporter.report(e)
            null
        }
        return data.copy(itemAd = itemAd)
    }

    /**
     * Hides the ad first, then navigates if the ad-close use case supplies launch args.
     */
    private fun onAdClosed() {
        refreshReadyState()
        loadLaunchArgsOnAdClose()
    }

    private fun buildPollenItem(pollenTypes: PollenType, levels: List<PollenLevel>): PollenRowItem {
        // For example, levels [null, 0] are neither all null nor all zero, so they give a data
        // row. An empty list counts as all null and shows the no-data info.
        val allLevelValuesAreNull = levels.any { it.level != null }.not()
        val allLevelValuesAreZero = levels.all { it.level == 0 }
        val title = pollenTypes.name
        val seasonInfo = pollenFormatter.getPollenSeasonInfo(pollenTypes.season?.from, pollenTypes.season?.to)
        // The row's key is its pollen map image, which the map spinner shows when the row is chosen.
        val mapKey = pollenTypes.levelMapUrls.firstOrNull()?.url
        return when {
            allLevelValuesAreNull -> PollenTableInfoItem(title, mapKey, R.string.pollen_no_data_info, seasonInfo)

            allLevelValuesAreZero -> PollenTableInfoItem(title, mapKey, R.string.pollen_no_levels_info, seasonInfo)
            else -> PollenTableDataItem(title, mapKey, pollenFormatter.getLevelDrawablesResIds(levels), pollenFormatter.sumPollenLevels(levels))
        }
    }

    /**
     * A null item is ignored. The map is looked up by url across all stored types; when nothing
     * matches, a null forecastDate is passed to the formatter.
     */
    fun onPollenMapSelected(item: PollenRowItem?, position: Int) {
        if (item != null) {
            val map = pollenTypes?.flatMap { it.levelMapUrls }?.firstOrNull { it.url == item.rowKey }
            _pollenMapDateFlow.value = pollenFormatter.getPollenMapDate(map?.forecastDate)
            _selectedItemKeyFlow.value = item.rowKey
        }
    }

    /**
     * Tracks against the stored bottom rows.
     */
    fun trackImpressionAt(position: Int) {
        impressionTracker.trackImpressionOnPosition(position, pollenItems)
    }

    fun onItemsDisplayed(displayedPositionAndItems: Pair<Int, List<RecyclerItem>>) {
        val position = displayedPositionAndItems.first
        val items = displayedPositionAndItems.second
        impressionTracker.trackImpressionOnPosition(position, items)
    }

    /**
     * Skips tracking when there is no impression. Failures are reported and never rethrown.
     */
    fun trackAdImpressionOnStart() {
        viewModelScope.launch {
            val adImpression = currentAdImpression ?: return@launch
            val result = runCatching {
                adImpressionUseCase.trackAdImpression(getScreen().name, adImpression)
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                errorReporter.report(error)
            }
        }
    }

    /**
     * Navigates only when launch args are returned. A failure is reported and leaves the screen
     * where it is.
     */
    private fun loadLaunchArgsOnAdClose() {
        viewModelScope.launch {
            val launchArgs = try {
                getLaunchArgsOnAdClose.execute().args
            } catch (e: Exception) {
                errorReporter.report(e)
                null
            }
            if (launchArgs != null) {
                _navigationEvents.emit(launchArgs)
            }
        }
    }

    /**
     * Both logs the error and records an error-screen analytics event.
     */
    private fun reportError(e: Throwable) {
        errorReporter.report(e)
        analyticsRepository.trackEvent(AnalyticsEvent.ErrorScreen(getScreen().name))
    }

    /**
     * The analytics screen depends on the reload flag.
     */
    fun getScreen(): Screen = pollenUseCase.getFaScreen(args.pollenData.reload)

    /**
     * A collapsable impression also removes the ad from the Ready state.
     */
    private fun updateAdImpression(adImpression: AdImpression) {
        currentAdImpression = adImpression
        if (adImpression.isCollapsable()) {
            refreshReadyState()
        }
    }

    /**
     * Cancels the remaining work and clears the stored rows and ad impression.
     */
    override fun onCleared() {
        super.onCleared()
        clearState()
    }
}
