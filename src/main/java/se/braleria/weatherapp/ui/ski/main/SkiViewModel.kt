package se.braleria.weatherapp.ui.ski.main

import ad.recycler.AdEvent
import adpage.AdPage
import app.adplacement.AdPlacement
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import events.EventFlow
import flowutil.tickerFlow
import app.util2.debounce as withDelay
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.screen.ScreenId
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.contentbox.ContentBoxDefaultHandler
import se.braleria.weatherapp.data.network.contentbox.ContentBoxEventsHandler
import se.braleria.weatherapp.data.network.ski.SkiData
import se.braleria.weatherapp.domain.ads.usecase.GetItemAdUseCase
import se.braleria.weatherapp.domain.ads.usecase.GetLaunchArgsOnAdCloseUseCase
import se.braleria.weatherapp.domain.ads.usecase.ObserveAdsFreeUseCase
import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.ui.favourites.create.FavouriteCreateLaunchArgs
import se.braleria.weatherapp.ui.favourites.heart.FavouriteHeartUseCase
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.ui.ski.main.formatter.SkiFormatter
import se.braleria.weatherapp.util.impression.ImpressionTracker
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import skidetails.SkiUiState
import skidetails.SkiUiStateBuilder
import tracking.FaEvent
import analytics.FaPlace
import tracking.toPlaceParams
import tracking.toScreenPlace

class SkiViewModel(
    internal val skiLaunchArgs: SkiLaunchArgs,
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

    private var adImpression: AdImpression? = null
    internal var skiData: SkiData? = null

    internal val uiState = MutableStateFlow<ResourceState<SkiUiState>>(ResourceState.Loading())
    internal val navigationEvents = EventFlow<LaunchArgs>()
    internal val skiEvents = EventFlow<SkiEvent>(viewModelScope)
    private val adEvents = EventFlow<AdEvent>(viewModelScope)

    val events: SharedFlow<SkiEvent> = skiEvents.asSharedFlow()

    private val heartClickListener: (Boolean) -> Unit = { isFavourite -> onHeartClick(isFavourite) }

    private val contentBoxEventsHandler: ContentBoxEventsHandler = ContentBoxDefaultHandler(
        FaPlace.Ski(toPlaceParams(skiLaunchArgs)),
        viewModelScope,
        navigationEvents,
        contentBoxUseCase,
        { position -> scrollTo(position) },
        { contentBoxScreen() }
    )

    val sponsorViewListener: (SponsorUI) -> Unit = { sponsorUI -> onSponsorVisible(sponsorUI) }

    private val sponsorClickListener: (SponsorUI) -> Unit = { sponsorUI -> onSponsorClick(sponsorUI) }

    val state: StateFlow<ResourceState<SkiUiState>> = uiState.asStateFlow()

    val navigation: SharedFlow<LaunchArgs> = navigationEvents.asSharedFlow()

    private val uiStateBuilder =
        SkiUiStateBuilder(skiFormatter, contentBoxEventsHandler, sponsorClickListener, heartClickListener)

    init {
        observeAds()
    }

    // Refreshes the loaded ski data every second.
    val skiDataRefresh: Flow<SkiData> = NonNullFlow(tickerFlow(1000L), this)
        .map { skiUseCase.getRefreshedSkiData(skiData!!) }
        .distinctUntilChanged()
        .flowOn(dispatcherProvider.default)
        .onEach { showSkiData(it) }
        .catch { errorReporter.report(it) }

    private fun scrollTo(position: Int) {
        skiEvents.send(SkiEvent.ScrollTo(position))
    }

    private fun contentBoxScreen(): ScreenId =
        ScreenId.SkiDetails(toScreenPlace(skiLaunchArgs))

    internal fun refreshUiState() {
        uiState.value = ResourceState.Ready(uiStateBuilder.rebuild().uiState)
    }

    internal suspend fun loadItemAd(adUnitId: String) {
        val itemAd = try {
            val params = GetItemAdUseCase.Params(AdPlacement.Ski, AdPage.Ski, adEvents, adUnitId)
            getItemAdUseCase.execute(params).itemAd
        } catch (e: Exception) {
            errorReporter.report(e)
            null
        }
        uiStateBuilder.setItemAd(itemAd)
    }

    private fun observeAds() {
        adEvents.asSharedFlow()
            .onEach { event ->
                when (event) {
                    is AdEvent.Pending -> Unit
                    is AdEvent.Loaded -> onAdImpression(event.impression)
                    is AdEvent.Clicked -> skiEvents.post(SkiEvent.AdClick(event.target))
                    is AdEvent.Closed -> onAdClosed()
                    is AdEvent.Refreshed -> onAdImpression(event.impression)
                }
            }
            .launchIn(viewModelScope)
        observeAdsFreeUseCase.execute()
            .onEach {
                if (it.isAdsFree) {
                    refreshUiState()
                }
            }
            .catch { errorReporter.report(it) }
            .launchIn(viewModelScope)
    }

    internal fun onAdClosed() {
        refreshUiState()
        navigateOnAdClose()
    }

    private fun onHeartClick(isFavourite: Boolean) {
        favouriteHeartUseCase.trackHeartClick(
            FaPlace.Ski(toPlaceParams(skiLaunchArgs)),
            ScreenId.SkiDetails(toScreenPlace(skiLaunchArgs))
        )
        val modeOnHeartClick = favouriteHeartUseCase.getModeOnHeartClick(isFavourite, skiLaunchArgs.skiReportId!!)
        navigationEvents.post(FavouriteCreateLaunchArgs(modeOnHeartClick))
    }

    internal fun showSkiData(data: SkiData) {
        skiData = data
        uiState.value = ResourceState.Ready(uiStateBuilder.build(data).uiState)
    }

    private fun onSponsorClick(sponsorUI: SponsorUI) {
        sponsorUseCase.onClick(
            sponsorUI,
            FaPlace.Ski(toPlaceParams(skiLaunchArgs)),
            ScreenId.SkiDetails(toScreenPlace(skiLaunchArgs))
        )
        viewModelScope.launch(block = SponsorClickAction(this, sponsorUI))
    }

    private fun onSponsorVisible(sponsorUI: SponsorUI) {
        viewModelScope.launch(simpleExceptionHandler, block = SponsorViewAction(this, sponsorUI))
    }

    private fun navigateOnAdClose() {
        viewModelScope.launch {
            try {
                val launchArgs = getLaunchArgsOnAdClose.execute().launchArgs
                if (launchArgs != null) {
                    skiEvents.post(SkiEvent.NavigateTo(launchArgs))
                }
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }

    internal fun onError(error: Throwable) {
        errorReporter.report(error)
        analyticsRepository.trackEvent(FaEvent.LoadError("ski details"))
    }

    internal fun onAdImpression(impression: AdImpression) {
        adImpression = impression
        if (!impression.isLoaded()) {
            return
        }
        refreshUiState()
    }

    fun loadSkiData() {
        if (skiLaunchArgs.skiReportId == null) {
            val error = Throwable("Missing skiReportId for a place: " + skiLaunchArgs.place)
            uiState.value = ResourceState.Error(error)
            onError(error)
            return
        }
        viewModelScope.launch {
            val skiDataFlow = flow<SkiData> { SkiDataLoader(this@SkiViewModel)(this) }
            SkiDataFlow(skiDataFlow, this@SkiViewModel)
                .onStart(LoadingStateSetter(this@SkiViewModel))
                .withDelay()
                .flowOn(dispatcherProvider.io)
                .catch(ErrorStateSetter(this@SkiViewModel))
                .collect(SkiDataCollector(this@SkiViewModel))
        }
    }

    fun trackImpressionsInRange(range: IntRange) {
        impressionTracker.trackImpressionsInRange(range, uiStateBuilder.impressionItems())
    }

    companion object
}
