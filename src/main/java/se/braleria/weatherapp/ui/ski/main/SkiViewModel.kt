/*
 * Keeps the ski details screen in sync. The current ski data and a stateful list builder together
 * produce the recycler items published through uiStateFlow. One-off navigation and UI events go
 * out through buffered channels. refresh loads data with helper objects that receive this view
 * model. dataFlow re-derives the data every second from the last loaded value. Ad, ads-free,
 * sponsor and favourite callbacks change the builder's banner or send events, and each banner
 * change is followed by a rebuild so the list reflects it.
 */
package se.braleria.weatherapp.ui.ski.main

import ad.recycler.AdEvent
import analytics.FaPlace
import analytics.Screen
import app.adplacement.AdPlacement
import app.analytics.PlaceData
import app.navigation.Route
import app.screen.ScreenId
import app.ski.list2.SkiListBuilder
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import events.AdEventFlow
import flowutil.tickerFlow
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import recycler.RecyclerItem
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.contentbox.ContentBoxDefaultHandler
import se.braleria.weatherapp.data.network.contentbox.ContentBoxEventsHandler
import se.braleria.weatherapp.data.network.ski.SkiData
import se.braleria.weatherapp.domain.ads.usecase.GetItemAdUseCase
import se.braleria.weatherapp.domain.ads.usecase.GetLaunchArgsOnAdCloseUseCase
import se.braleria.weatherapp.domain.ads.usecase.ObserveAdsFreeUseCase
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.ui.favourites.create.FavouriteCreateLaunchArgs
import se.braleria.weatherapp.ui.favourites.heart.FavouriteHeartUseCase
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.ui.ski.main.formatter.SkiFormatter
import se.braleria.weatherapp.util.impression.ImpressionTracker
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import sp.VisibleItemsRange

/**
 * Members marked internal rather than private stay reachable from the helper objects that are
 * given this view model, such as SkiDataLoader, SkiDataCollector and SponsorClickAction.
 */
class SkiViewModel(
    internal val launchArgs: SkiLaunchArgs,
    internal val skiUseCase: SkiUseCase,
    internal val dispatcherProvider: DispatcherProvider2,
    internal val errorReporter: ErrorReporter2,
    skiFormatter: SkiFormatter,
    private val impressionTracker: ImpressionTracker,
    private val favouriteHeartUseCase: FavouriteHeartUseCase,
    contentBoxUseCase: ContentBoxUseCase,
    internal val sponsorUseCase: SponsorUseCase,
    private val getItemAdUseCase: GetItemAdUseCase,
    private val observeAdsFreeUseCase: ObserveAdsFreeUseCase,
    internal val getLaunchArgsOnAdClose: GetLaunchArgsOnAdCloseUseCase,
    private val analyticsRepository: AnalyticsRepository2,
    private val simpleExceptionHandler: CoroutineExceptionHandler
) : ViewModel() {

    /**
     * This stays null until the first successful load. rebuild does nothing while it is null, and
     * dataFlow's map assumes it is set: a null value makes !! throw, catch reports the error, and
     * that collection ends.
     */
    internal var skiData: SkiData? = null

    /**
     * The state starts as Loading and moves to Ready through applySkiData or rebuild.
     */
    internal val mutableUiState = MutableStateFlow<ResourceState<List<RecyclerItem>>>(ResourceState.Loading())
    /**
     * Buffered channels let non-suspending callbacks use trySend. receiveAsFlow hands each event
     * to exactly one collector, so events are consumed rather than replayed.
     */
    internal val navigationEvents = Channel<LaunchArgs>(Channel.BUFFERED)
    private val skiEvents = Channel<SkiEvent>(Channel.BUFFERED)
    /**
     * These ad events live in viewModelScope and are passed into the item-ad request, so banner
     * callbacks come back through observeAds.
     */
    private val adEvents = AdEventFlow<Any>(viewModelScope)

    val uiStateFlow: StateFlow<ResourceState<List<RecyclerItem>>> = mutableUiState.asStateFlow()
    val navigationFlow: Flow<LaunchArgs> = navigationEvents.receiveAsFlow()
    val uiEventFlow: Flow<SkiEvent> = skiEvents.receiveAsFlow()

    internal val faPlace = FaPlace.create(launchArgs.placeName, launchArgs.placeRegion, launchArgs.placeCountry)

    /**
     * A null place name becomes an empty string in the route, while region and country pass
     * through unchanged.
     */
    internal fun route() = Route.SkiWeatherDetails(PlaceData(launchArgs.placeName.orEmpty(), launchArgs.placeRegion, launchArgs.placeCountry))

    /**
     * The handler can navigate, ask the screen to redraw a single position through ItemChanged,
     * and build the route lazily each time it needs one.
     */
    private val contentBoxEventsHandler: ContentBoxEventsHandler = ContentBoxDefaultHandler(
        Screen.SkiDetails(faPlace),
        viewModelScope,
        { args -> navigationEvents.trySend(args) },
        contentBoxUseCase,
        { position -> skiEvents.trySend(SkiEvent.ItemChanged(position)) },
        { route() }
    )

    /**
     * The builder holds the ski data and banner between builds, so buildItems always reflects the
     * latest setter calls.
     */
    private val listBuilder =
        SkiListBuilder(skiFormatter, contentBoxEventsHandler, ::onSponsorClick, ::onHeartClick)

    /**
     * Properties initialise in declaration order, so adEvents and listBuilder already exist when
     * observeAds runs here.
     */
    init {
        observeAds()
    }

    // Refreshes the loaded ski data every second.
    val dataFlow: Flow<SkiData> = NonNullFlow(tickerFlow(1000L), this)
        .map { skiUseCase.getRefreshedSkiData(skiData!!) }
        .distinctUntilChanged()
        .flowOn(dispatcherProvider.default)
        .onEach { applySkiData(it) }
        .catch { errorReporter.report(it) }

    /**
     * This republishes items after a banner change without new data. Before the first load it
     * leaves the Loading state untouched.
     */
    private fun rebuild() {
        if (skiData != null) mutableUiState.value = ResourceState.Ready(listBuilder.buildItems())
    }

    /**
     * The field is stored first so later rebuilds and dataFlow ticks start from this value.
     */
    internal fun applySkiData(data: SkiData) {
        skiData = data
        mutableUiState.value = ResourceState.Ready(listBuilder.setSkiData(data).buildItems())
    }

    internal fun reportErrorFor(error: Throwable) {
        errorReporter.report(error)
    }

    /**
     * On failure the error is reported and the banner is set to null. No rebuild happens here, so
     * the banner appears on the next build.
     */
    internal suspend fun loadItemAdFor(placeId: String) {
        val itemAd = try {
            val params = GetItemAdUseCase.Params(ScreenId.SkiDetails, AdPlacement.SkiDetails, adEvents, placeId)
            getItemAdUseCase.execute(params).item
        } catch (e: Exception) {
            errorReporter.report(e)
            null
        }
        listBuilder.setBanner(itemAd)
    }

    private fun observeAds() {
        // The events are typed Any, so only AdEvent values get through. Only settings and close
        // clicks are acted on, and send suspends if the buffer is full.
        adEvents.flow.filterIsInstance<AdEvent>()
            .onEach { event ->
                when (event) {
                    is AdEvent.SettingsClicked -> skiEvents.send(SkiEvent.AdSettings(event.creativeId))
                    is AdEvent.CloseAdClicked -> onAdClosed()
                    else -> Unit
                }
            }
            .launchIn(viewModelScope)
        // An error reaches catch, which reports it and ends this observation. Later ads-free
        // changes are then no longer seen.
        observeAdsFreeUseCase.execute()
            .onEach {
                if (it.isAdsFree) {
                    listBuilder.clearBanner()
                    rebuild()
                }
            }
            .catch { errorReporter.report(it) }
            .launchIn(viewModelScope)
    }

    /**
     * The banner disappears at once. Navigation follows only if the use case returns non-null
     * args.
     */
    internal fun onAdClosed() {
        listBuilder.clearBanner()
        rebuild()
        viewModelScope.launch {
            try {
                getLaunchArgsOnAdClose.execute().args?.let { skiEvents.send(SkiEvent.Navigate(it)) }
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }

    /**
     * The click is tracked before the favourite screen is opened with the mode chosen from the
     * current favourite flag.
     */
    private fun onHeartClick(isFavourite: Boolean) {
        favouriteHeartUseCase.trackHeartClick(Screen.SkiDetails(faPlace), route())
        val modeOnHeartClick = favouriteHeartUseCase.getModeOnHeartClick(isFavourite, launchArgs.placeId)
        navigationEvents.trySend(FavouriteCreateLaunchArgs(modeOnHeartClick))
    }

    private fun onSponsorClick(sponsorUI: SponsorUI) {
        sponsorUseCase.onClick(sponsorUI, Screen.SkiDetails(faPlace), route())
        // Unlike onSponsorVisible, this launch passes no exception handler.
        viewModelScope.launch(block = SponsorClickAction(this, sponsorUI))
    }

    fun onSponsorVisible(sponsorUI: SponsorUI) {
        // simpleExceptionHandler receives any uncaught failure from the view action.
        viewModelScope.launch(simpleExceptionHandler, block = SponsorViewAction(this, sponsorUI))
    }

    /**
     * Each call starts a new collection. flowOn moves the loader and onStart onto the io
     * dispatcher, so Loading is set before data arrives. catch sits after flowOn and therefore
     * sees upstream failures.
     */
    fun refresh() {
        viewModelScope.launch {
            val skiDataFlow = flow<SkiData> { SkiDataLoader(this@SkiViewModel)(this) }
            SkiDataFlow(skiDataFlow, this@SkiViewModel)
                .onStart(LoadingStateSetter(this@SkiViewModel))
                .flowOn(dispatcherProvider.io)
                .catch(ErrorStateSetter(this@SkiViewModel))
                .collect(SkiDataCollector(this@SkiViewModel))
        }
    }

    /**
     * Impressions are matched against the builder's current items, so they follow whatever list
     * was built last.
     */
    fun trackImpressionsInRange(range: VisibleItemsRange) {
        impressionTracker.trackImpressionsInRange(range, listBuilder.items)
    }
}
