/*
 * Drives the swim details screen. start() turns the launch reference into a request, combines the
 * swim-place stream with the dark-mode setting, and publishes Loading, Ready or Error lists of
 * recycler items through uiFlow. Every list is built by one lazily created mapper that holds the
 * swim data and the item ad, and emitReadyState rebuilds from it whenever ad, impression or
 * ads-free state changes. Item clicks reach the view model through callbacks handed to the mapper
 * and to the content-box handler, and each becomes a navigation or ad action on navigationFlow. Ad
 * loader events come back through adEvents and are handled by observeStreams, which start runs
 * after cancelling earlier work.
 */
package se.braleria.weatherapp.ui.swim.main

import app.forecast2.ForecastAction as ClickAction2
import app.screen.ScreenId
import app.analytics.PlaceData
import app.adplacement.AdPlacement
import ad.recycler.AdEvent
import ad.recycler.ItemAd
import analytics.FaPlace
import analytics.Screen
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.error.ErrorReporter
import events.AdEventFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.navigation.Route
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.contentbox.ContentBoxDefaultHandler
import se.braleria.weatherapp.data.network.contentbox.ContentBoxEventsHandler
import se.braleria.weatherapp.data.network.forecast.PlaceUI
import se.braleria.weatherapp.domain.ads.usecase.GetItemAdUseCase
import se.braleria.weatherapp.domain.ads.usecase.GetLaunchArgsOnAdCloseUseCase
import se.braleria.weatherapp.domain.ads.usecase.ObserveAdsFreeUseCase
import se.braleria.weatherapp.domain.appearance.usecase.GetAppearanceModeUseCase
import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.ui.favourites.create.FavouriteCreateLaunchArgs
import se.braleria.weatherapp.ui.favourites.forecast.FavouritesForecastLaunchArgs
import se.braleria.weatherapp.ui.favourites.heart.FavouriteHeartUseCase
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.util.impression.ImpressionTracker
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.web.BrowserLaunchArgs
import app.swim.SwimUI
import app.content.ItemListBuilder as SwimMapper
import sp.VisibleItemsRange as VisibleRange
import recycler.RecyclerItem

class SwimDetailsViewModel(
    private val args: SwimDetailsLaunchArgs,
    internal val swimUseCase: SwimViewModel,
    internal val getAppearanceModeUseCase: GetAppearanceModeUseCase,
    internal val sponsorUseCase: SponsorUseCase,
    private val favouriteHeartUseCase: FavouriteHeartUseCase,
    contentBoxUseCase: ContentBoxUseCase,
    private val simpleExceptionHandler: CoroutineExceptionHandler,
    private val impressionTracker: ImpressionTracker,
    private val getItemAdUseCase: GetItemAdUseCase,
    private val observeAdsFreeUseCase: ObserveAdsFreeUseCase,
    internal val getLaunchArgsOnAdClose: GetLaunchArgsOnAdCloseUseCase,
    internal val errorReporter: ErrorReporter,
    private val dispatcherProvider: DispatcherProvider
) : ViewModel() {
    /**
     * Place names used for the analytics screen, the bottom-sheet route and the forecast
     * arguments; while null, those get null place data or empty names.
     */
    internal var placeInfo: FaPlace? = null
    internal var placeUI: SwimUI? = null
    private var impressionState: AdImpression? = null
    /**
     * Starts empty; the heart and forecast actions pass whatever value it holds at click time.
     */
    internal var placeId: String = ""
    /**
     * Starts as Loading so the screen shows progress until start() produces data; uiFlow exposes
     * it read-only.
     */
    internal val uiState = MutableStateFlow<ResourceState<List<RecyclerItem>>>(ResourceState.Loading())
    /**
     * Passed to the ad use case in fetchItemAd and read back in observeStreams; it is typed Any,
     * so only AdEvent values are acted on.
     */
    private val adEvents = AdEventFlow<Any>(viewModelScope)
    internal val navigator = AdEventFlow<ClickAction2>(viewModelScope)
    private val onPlaceSelected: (String, String?) -> Unit = ::onSelectPlace
    /**
     * Being lazy, it reads placeInfo once, at first access, which happens when the mapper is first
     * built. Later changes to placeInfo do not reach the screen value it holds.
     */
    private val contentBoxHandler: ContentBoxEventsHandler by lazy {
        ContentBoxDefaultHandler(
            Screen.SwimDetails(placeInfo),
            viewModelScope,
            ::navigateTo,
            contentBoxUseCase,
            ::onPageRequested,
            ::buildBottomSheetState
        )
    }
    private val onSponsorClick: (SponsorUI) -> Unit = ::onSponsorClicked
    private val onSponsorAdClick: (SponsorUI) -> Unit = ::onSponsorAdClicked
    private val onHeartClick: (Boolean) -> Unit = ::onHeartToggled
    private val onForecastClick: () -> Unit = ::openForecast
    private val onAttributionClick: () -> Unit = ::openAttribution

    val uiFlow: StateFlow<ResourceState<List<RecyclerItem>>> = uiState.asStateFlow()
    val navigationFlow: SharedFlow<ClickAction2> = navigator.flow
    /**
     * The first access also builds contentBoxHandler, because createSwimMapper passes it in.
     */
    internal val swimMapper: SwimMapper by lazy { createSwimMapper() }

    private fun createSwimMapper(): SwimMapper = SwimMapper(
        contentBoxHandler,
        onSponsorClick,
        onAttributionClick,
        onHeartClick,
        onForecastClick,
        onPlaceSelected
    )

    private fun navigateTo(args: LaunchArgs) {
        navigator.send(ClickAction2.NavigateAction.WithArgs(args))
    }

    /**
     * Content-box paging becomes an ad update for that position rather than a navigation.
     */
    private fun onPageRequested(position: Int) {
        navigator.post(ClickAction2.UpdateAd(position))
    }

    /**
     * With no placeInfo, the route carries null place data instead of empty names.
     */
    internal fun buildBottomSheetState() =
        Route.SwimDetails(placeInfo?.let { PlaceData(it.placeName, it.regionName, it.countryName) })

    /**
     * Tracks the click with both screens before navigating; the create mode depends on the new
     * check state and the current placeId.
     */
    private fun onHeartToggled(checkState: Boolean) {
        val currentScreen = Screen.SwimDetails(placeInfo)
        val sourceScreen = buildBottomSheetState()
        favouriteHeartUseCase.trackHeartClick(currentScreen, sourceScreen)
        val favouriteCreateArgs = FavouriteCreateLaunchArgs(
            createMode = favouriteHeartUseCase.getModeOnHeartClick(checkState, placeId),
        )
        navigator.send(ClickAction2.NavigateAction.WithArgs(favouriteCreateArgs))
    }

    private fun openForecast() {
        val place = FavouritesForecastLaunchArgs.LaunchArgs.Place(
            placeId = placeId,
            placeName = placeInfo?.placeName.orEmpty(),
            placeRegion = placeInfo?.regionName.orEmpty(),
        )
        val args = FavouritesForecastLaunchArgs(place)
        navigator.send(ClickAction2.NavigateAction.WithArgs(args))
    }

    private fun openAttribution() {
        val link = "https://www.openstreetmap.org/copyright"
        val args = BrowserLaunchArgs(link)
        navigator.send(ClickAction2.NavigateAction.WithArgs(args))
    }

    private fun onSelectPlace(placeId: String, mode: String?) {
        swimUseCase.setSwimReminderClosed(placeId, mode)
    }

    private fun onSponsorClicked(sponsorUi: SponsorUI) {
        val sourceScreen = Screen.SwimDetails(placeInfo)
        val destinationScreen = buildBottomSheetState()
        sponsorUseCase.onClick(sponsorUi, sourceScreen, destinationScreen)
        // The click is tracked synchronously first. The follow-up block runs in a coroutine whose
        // uncaught failures go to simpleExceptionHandler.
        viewModelScope.launch(simpleExceptionHandler, block = SponsorLinkOpener(this, sponsorUi))
    }

    private fun onSponsorAdClicked(sponsorUi: SponsorUI) {
        viewModelScope.launch(simpleExceptionHandler, block = SponsorViewReporter(this, sponsorUi))
    }

    /**
     * Both collectors run in viewModelScope, so start() must call this again after it cancels that
     * scope's children.
     */
    private fun observeStreams() {
        // LoadingStarted is ignored. Finished loads and impression updates both go through
        // applyImpression, and closing an ad triggers a full refresh.
        adEvents.flow.filterIsInstance<AdEvent>()
            .onEach { event ->
                when (event) {
                    is AdEvent.LoadingStarted -> Unit
                    is AdEvent.LoadingFinished -> applyImpression(event.adImpressionData)
                    is AdEvent.SettingsClicked -> navigator.send(ClickAction2.ShowAdSettings(event.creativeId))
                    is AdEvent.CloseAdClicked -> refresh()
                    is AdEvent.UpdateAdImpressionData -> applyImpression(event.adImpressionData)
                }
            }
            .launchIn(viewModelScope)
        // Only an ads-free emission triggers a rebuild; other states are ignored. catch completes
        // the stream after reporting, so no later changes are seen until start runs again.
        observeAdsFreeUseCase.execute()
            .onEach { state ->
                if (state.isAdsFree) emitReadyState()
            }
            .catch { throwable -> errorReporter.report(throwable) }
            .launchIn(viewModelScope)
    }

    /**
     * Redraws from the mapper's current state at once, then asks in the background for the screen
     * to open after the ad closes.
     */
    internal fun refresh() {
        emitReadyState()
        loadSwimPlace()
    }

    // Opens whatever the closed ad asks to be shown next.
    private fun loadSwimPlace() {
        viewModelScope.launch {
            try {
                val args = getLaunchArgsOnAdClose.execute().args
                args?.let { navigator.send(ClickAction2.NavigateAction.WithArgs(it)) }
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }

    internal fun emitReadyState() {
        // Loads nothing itself; it rebuilds from whatever swim data and ad the mapper holds at
        // that moment.
        this.uiState.value = ResourceState.Ready(swimMapper.buildItems())
    }

    /**
     * The impression is always stored, but the list is rebuilt only when the impression reports
     * that it is collapsable.
     */
    internal fun applyImpression(adImpression: AdImpression) {
        impressionState = adImpression
        if (adImpression.isCollapsable()) {
            emitReadyState()
        }
    }

    /**
     * Fetches the item ad for the place and hands it to the mapper; failures are reported
     * and leave the mapper without an ad.
     */
    internal suspend fun fetchItemAd(place: PlaceUI) {
        // Cancellation is rethrown so a cancelled scope stops here instead of reporting an error
        // and redrawing.
        val itemAd: ItemAd? = try {
            getItemAdUseCase.execute(
                GetItemAdUseCase.Params(
                    ScreenId.SwimDetails,
                    AdPlacement.SwimDetails,
                    adEvents,
                    place.id
                )
            ).item
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorReporter.report(e)
            null
        }
        // Runs on both paths, so a failure sets the ad to null and the list is redrawn without it.
        swimMapper.setRecyclerItem(itemAd)
        emitReadyState()
    }

    val getOnSponsorAdClick: (SponsorUI) -> Unit
        get() = onSponsorAdClick

    fun start() {
        // Cancels every coroutine launched so far in viewModelScope, including earlier observers,
        // so repeated start() calls do not collect the same streams twice.
        viewModelScope.coroutineContext.cancelChildren()
        observeStreams()
        // A PlaceId reference requests by id; a Url reference requests by deep link together with
        // the place names from the launch arguments.
        val refreshRequestParam = when (val contentReference = args.reference) {
            is SwimDetailsLaunchArgs.ContentReference.PlaceId -> {
                SwimViewModel.SwimRequestParam.SwimPlaceId(contentReference.id)
            }

            is SwimDetailsLaunchArgs.ContentReference.Url -> {
                // Missing country or region become empty strings; for example, region null is sent
                // as "". The place name is used as given.
                val country = args.place.country.orEmpty()
                val region = args.place.region.orEmpty()
                val place = args.place.name
                SwimViewModel.SwimRequestParam.SwimDeepLink(
                    deepLink = contentReference.value,
                    placeName = place,
                    region = region,
                    country = country
                )
            }
        }

        // combine waits for a value from both sources. The appearance flow emits once, so every
        // later swim emission is paired with that single dark-mode value.
        val swimFlow = combine(
            swimUseCase.observeSwimPlace(refreshRequestParam),
            flow { emit(getAppearanceModeUseCase.execute().selectedMode.isDark) },
            PlaceHandleCombiner()
        )
        // flowOn moves only the upstream work to the IO dispatcher; onStart, onEach and catch run
        // in viewModelScope.
        PlaceStateFlow(swimFlow, this)
            .flowOn(dispatcherProvider.io)
            .onStart { uiState.value = ResourceState.Loading() }
            .onEach { (swim, isDarkMode) ->
                placeUI = swim
                // setData returns the mapper, so the new swim data and mode are stored before the
                // items are built; placeUI keeps the latest swim value.
                uiState.value = ResourceState.Ready(swimMapper.setData(swim, isDarkMode).buildItems())
            }
            .catch { throwable ->
                swimUseCase.reportError(throwable)
                // After catch the stream is complete, so the screen stays in Error until start()
                // is called again.
                uiState.value = ResourceState.Error(throwable)
            }
            .launchIn(viewModelScope)
    }

    fun trackImpressions(range: VisibleRange) {
        // Checks the visible range against the mapper's current items, so it reflects the last
        // list built.
        impressionTracker.trackImpressionsInRange(range, swimMapper.getItems())
    }

}
