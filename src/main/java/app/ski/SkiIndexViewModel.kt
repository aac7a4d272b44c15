package app.ski

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.Screen
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import events.AdEventFlow
import app.util2.debounce as withDelay
import app.search2.AdFormatter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.navigation.Route
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.cache.recents.RecentType
import se.braleria.weatherapp.data.cache.recents.RecentUseCase
import se.braleria.weatherapp.data.network.index.IndexData
import se.braleria.weatherapp.ui.index.IndexUseCase
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.ui.ski.index.SkiIndexLaunchArgs
import se.braleria.weatherapp.ui.ski.index.SkiIndexUseCase
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import se.braleria.weatherapp.util.navigation.model.SourceArgs
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.web.BrowserLaunchArgs
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2

/**
 * Holds the ski index screen state as a StateFlow that starts as Loading and then becomes Ready or
 * Error, and emits browser launches as one-off events through sharedEvents.
 */
class SkiIndexViewModel(
    val args: SkiIndexLaunchArgs,
    private val skiIndexUseCase: SkiIndexUseCase,
    private val dispatcherProvider: DispatcherProvider2,
    private val errorReporter: ErrorReporter2,
    private val inputFormatter: AdFormatter,
    private val indexUseCase: IndexUseCase,
    private val sponsorUseCase: SponsorUseCase,
    private val recentUseCase: RecentUseCase,
    private val analyticsRepository: AnalyticsRepository2,
    private val simpleExceptionHandler: CoroutineExceptionHandler
) : ViewModel() {

    /**
     * Starting as Loading means collectors of state see a loading screen before any lookup has
     * finished.
     */
    private val mutableState = MutableStateFlow<ResourceState<SkiIndexUI>>(ResourceState.Loading())

    private val browserLauncher = AdEventFlow<BrowserLaunchArgs>()

    /**
     * The click callbacks are created once as fields, so every mapped list item and sponsor item
     * gets the same lambda instance.
     */
    private val onSponsorClick: (SponsorUI) -> Unit = { onSponsorClicked(it) }

    private val onPlaceClick: (String) -> Unit = { onPlaceClicked(it) }

    /**
     * Exceptions thrown by onView inside this coroutine go to simpleExceptionHandler.
     */
    val onSponsorView: (SponsorUI) -> Unit = { sponsorUI ->
        viewModelScope.launch(simpleExceptionHandler) {
            sponsorUseCase.onView(sponsorUI, Screen.SkiIndex, Route.SkiWeatherIndex())
        }
    }

    val state = mutableState.asStateFlow()

    val sharedEvents = browserLauncher.flow

    init {
        // Runs once per ViewModel instance, so a push launch is tracked once even if
        // loadInitialData or observeSearch are called several times.
        trackLaunchSource(args.source)
    }

    private fun showLoading() {
        mutableState.value = ResourceState.Loading()
    }

    private fun trackLaunchSource(args: SourceArgs) {
        // Only a push source is tracked; any other source records nothing.
        if (args is SourceArgs.FromPush) {
            analyticsRepository.trackEvent(
                AnalyticsEvent.PushNotifications(
                    true,
                    AnalyticsEvent.PushNotifications.PushCategory.MANUAL,
                    args.title
                )
            )
        }
    }

    private fun onSponsorClicked(sponsorUI: SponsorUI) {
        sponsorUseCase.onClick(sponsorUI, Screen.SkiIndex, Route.SkiWeatherIndex())
        // The click is recorded at once, while sending the browser event runs in viewModelScope
        // and is cancelled if the scope is cleared first.
        viewModelScope.launch {
            browserLauncher.send(
                BrowserLaunchArgs(
                    url = sponsorUseCase.getFormattedClickUrl(sponsorUI.link)
                )
            )
        }
    }


    private fun onPlaceClicked(placeId: String) {
        viewModelScope.launch {
            // A failure here is only reported; the screen state is not changed.
            try {
                recentUseCase.addPlaceToRecent(
                    placeId,
                    type = RecentType.VISITED
                )
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }

    /**
     * Each formatted query picks a source, so an empty string loads the initial data for
     * args.countryCode and a query such as "are" calls searchSkiPlace; mapLatest cancels a lookup
     * still running when a newer query arrives.
     */
    fun observeSearch(searchFlow: Flow<String>) {
        inputFormatter
            .format(searchFlow) { showLoading() }
            .mapLatest { formattedSearch ->
                if (formattedSearch.isEmpty()) {
                    skiIndexUseCase.getInitialData(args.countryCode)
                } else {
                    skiIndexUseCase.searchSkiPlace(formattedSearch)
                }
            }
            .onEach { handleIndexData(it) }
            .catch { handleError(it) }
            .flowOn(dispatcherProvider.io)
            .launchIn(viewModelScope)
    }

    /**
     * Runs one lookup of the initial data for args.countryCode, and each call starts a new
     * collection in viewModelScope.
     */
    fun loadInitialData() {
        flow { emit(skiIndexUseCase.getInitialData(args.countryCode)) }
            .withDelay()
            .onStart { showLoading() }
            .onEach { handleIndexData(it) }
            .catch { handleError(it) }
            .flowOn(dispatcherProvider.io)
            .launchIn(viewModelScope)
    }

    private fun handleIndexData(data: IndexData) {
        // An error carried inside IndexData takes the same Error path as a thrown exception, and
        // no items are mapped.
        if (data.error != null) {
            handleError(data.error)
            return
        }
        val items = indexUseCase.mapToRecyclerItems(data, onPlaceClick)
        val sponsorItem = data.sponsorUI?.let { SponsorItem(it, onSponsorClick) }
        mutableState.value = ResourceState.Ready(
            SkiIndexUI(
                data.searchHint,
                data.searched.isNotEmpty(),
                sponsorItem,
                items
            )
        )
    }

    private fun handleError(e: Throwable) {
        // The error is reported before the state changes, so every Error state that is shown has
        // also been reported.
        errorReporter.report(e)
        mutableState.value = ResourceState.Error(e)
    }
}
