package se.braleria.weatherapp.ui.swim.main

import actions.ClickAction2
import app.forecast2.ForecastAction
import adpage.AdPage
import app.adplacement.AdPlacement
import ads.AdEventState
import ad.recycler.ItemAd
import analytics.FaPlace
import analytics.PlaceParams
import analytics.Screen
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.error.ErrorReporter
import events.EventChannel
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
import swimlist.SwimMapper
import sp.VisibleItemsRange as VisibleRange

class SwimDetailsViewModel(
    private val args: SwimDetailsLaunchArgs,
    internal val swimUseCase: SwimMainViewModel,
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
    internal var placeInfo: FaPlace? = null
    internal var placeUI: SwimUI? = null
    private var impressionState: AdImpression? = null
    internal var placeId: String = ""
    internal val uiState = MutableStateFlow<ResourceState<Any>>(ResourceState.Loading())
    private val adEvents = EventChannel<AdEventState>(viewModelScope)
    internal val navigator = EventChannel<ClickAction2>(viewModelScope)
    private val onPlaceSelected: (String, String?) -> Unit = ::onSelectPlace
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

    val uiFlow: StateFlow<ResourceState<Any>> = uiState.asStateFlow()
    val navigationFlow: SharedFlow<ClickAction2> = navigator.events()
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
        navigator.send(ClickAction2.NavigateAction.OpenBrowserCommand(args))
    }

    private fun onPageRequested(position: Int) {
        navigator.post(ForecastAction(position))
    }

    private fun buildBottomSheetState() = Route.SwimDetails(placeInfo?.let { PlaceParams.of(it) })

    private fun onHeartToggled(checkState: Boolean) {
        val currentScreen = Screen.SwimDetails(placeInfo)
        val sourceScreen = buildBottomSheetState()
        favouriteHeartUseCase.trackHeartClick(currentScreen, sourceScreen)
        val favouriteCreateArgs = FavouriteCreateLaunchArgs(
            mode = favouriteHeartUseCase.getModeOnHeartClick(checkState, placeId),
        )
        navigator.send(ClickAction2.NavigateAction.OpenBrowserCommand(favouriteCreateArgs))
    }

    private fun openForecast() {
        val place = FavouritesForecastLaunchArgs.LaunchArgs.Place(
            placeId = placeId,
            placeName = placeInfo?.name.orEmpty(),
            placeRegion = placeInfo?.region.orEmpty(),
        )
        val args = FavouritesForecastLaunchArgs(place)
        navigator.send(ClickAction2.NavigateAction.OpenBrowserCommand(args))
    }

    private fun openAttribution() {
        val link = "https://www.openstreetmap.org/copyright"
        val args = BrowserLaunchArgs(link)
        navigator.send(ClickAction2.NavigateAction.OpenBrowserCommand(args))
    }

    private fun onSelectPlace(placeId: String, mode: String?) {
        swimUseCase.closeSwimReminder(placeId, mode)
    }

    private fun onSponsorClicked(sponsorUi: SponsorUI) {
        val sourceScreen = Screen.SwimDetails(placeInfo)
        val destinationScreen = Route.SwimDetails(placeInfo?.let { PlaceParams.of(it) })
        sponsorUseCase.onClick(sponsorUi, sourceScreen, destinationScreen)
        viewModelScope.launch(simpleExceptionHandler, block = SponsorLinkOpener(this, sponsorUi))
    }

    private fun onSponsorAdClicked(sponsorUi: SponsorUI) {
        viewModelScope.launch(simpleExceptionHandler, block = SponsorViewReporter(this, sponsorUi))
    }

    private fun observeStreams() {
        adEvents.events()
            .onEach { event ->
                when (event) {
                    is AdEventState.Idle -> Unit
                    is AdEventState.Impression -> applyImpression(event.impression)
                    is AdEventState.OpenAdSettings -> navigator.send(ClickAction2.ShowAdSettings(event.payload))
                    is AdEventState.AdClosed -> refresh()
                    is AdEventState.ImpressionChanged -> applyImpression(event.impression)
                }
            }
            .launchIn(viewModelScope)
        observeAdsFreeUseCase.execute()
            .onEach { state ->
                if (state.isAdsFree) emitReadyState()
            }
            .catch { throwable -> errorReporter.report(throwable) }
            .launchIn(viewModelScope)
    }

    internal fun refresh() {
        emitReadyState()
        loadSwimPlace()
    }

    // Opens whatever the closed ad asks to be shown next.
    private fun loadSwimPlace() {
        viewModelScope.launch {
            try {
                val args = getLaunchArgsOnAdClose.execute().launchArgs
                args?.let { navigator.send(ClickAction2.NavigateAction.OpenBrowserCommand(it)) }
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }

    internal fun emitReadyState() {
        this.uiState.value = ResourceState.Ready(swimMapper.currentState().items)
    }

    internal fun applyImpression(adImpression: AdImpression) {
        impressionState = adImpression
        if (adImpression.shouldRefresh) {
            emitReadyState()
        }
    }

    /**
     * Fetches the item ad for the place and hands it to the mapper; failures are reported
     * and leave the mapper without an ad.
     */
    internal suspend fun fetchItemAd(place: PlaceUI) {
        val itemAd: ItemAd? = try {
            getItemAdUseCase.execute(
                GetItemAdUseCase.Params(
                    AdPlacement.SwimDetails,
                    AdPage.SwimDetails,
                    adEvents,
                    place.id
                )
            ).itemAd
        } catch (e: Exception) {
            errorReporter.report(e)
            null
        }
        swimMapper.setItemAd(itemAd)
    }

    val getOnSponsorAdClick: (SponsorUI) -> Unit
        get() = onSponsorAdClick

    fun start() {
        viewModelScope.coroutineContext.cancelChildren()
        observeStreams()
        val refreshRequestParam = when (val contentReference = args.contentReference) {
            is SwimDetailsLaunchArgs.ContentReference.PlaceId -> {
                SwimMainViewModel.SwimRequestParam.SwimPlaceIdParam(contentReference.placeId)
            }

            is SwimDetailsLaunchArgs.ContentReference.Url -> {
                val country = args.location.country
                val region = args.location.region.orEmpty()
                val place = args.location.place.orEmpty()
                SwimMainViewModel.SwimRequestParam.SwimDeepLinkParam(
                    link = contentReference.url,
                    country = country,
                    region = region,
                    place = place
                )
            }
        }

        val swimFlow = combine(
            swimUseCase.observeSwim(refreshRequestParam),
            flow { emit(getAppearanceModeUseCase.execute().mode.isDarkMode) },
            PlaceHandleCombiner()
        )
        PlaceStateFlow(swimFlow, this)
            .flowOn(dispatcherProvider.io)
            .onStart { uiState.value = ResourceState.Loading() }
            .onEach { (swim, isDarkMode) ->
                placeUI = swim
                uiState.value = ResourceState.Ready(swimMapper.map(swim, isDarkMode).items)
            }
            .catch { throwable ->
                swimUseCase.onLoadError(throwable)
                uiState.value = ResourceState.Error(throwable)
            }
            .launchIn(viewModelScope)
    }

    fun trackImpressions(range: VisibleRange) {
        impressionTracker.trackImpressionsInRange(range, swimMapper.impressionItems())
    }

}
