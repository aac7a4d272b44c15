/*
 * Holds the state of a forecast screen: the current forecast and page index sit in nullable state
 * flows that are exposed only once they are set, alongside one-shot event streams for push
 * prompts, place hints, visited places and tab changes. loadForecast stores the data and starts
 * side-effect coroutines, and the forecast-related jobs among them are kept in forecastJobs.
 * clearForecast, called by refresh and onCleared, cancels those jobs and resets the forecast.
 * refresh then emits a trigger on events so collectors can reload, while handleLaunchArgs sets the
 * page and saves page settings from the launch arguments.
 */
package app.forecast2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.AdEventFlow
import refresh.RefreshStore
import app.timeunit.TimeScale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import se.braleria.weatherapp.data.cache.recents.RecentType
import se.braleria.weatherapp.data.cache.recents.RecentUseCase
import se.braleria.weatherapp.data.network.forecast.toModel
import se.braleria.weatherapp.ui.forecast.ForecastUseCase
import se.braleria.weatherapp.ui.main.MainLaunchArgs
import se.braleria.weatherapp.ui.push.prompt.PushPromptUseCase
import se.braleria.weatherapp.util.weather.ForecastData

class ForecastViewModel(
    refreshStore: RefreshStore,
    private val forecastUseCase: ForecastUseCase,
    private val recentUseCase: RecentUseCase,
    private val pushPromptUseCase: PushPromptUseCase,
    private val simpleExceptionHandler: CoroutineExceptionHandler,
) : ViewModel() {

    val refreshing = refreshStore.refreshing

    /**
     * With replay 0, a trigger emitted while nothing collects is lost. The single extra slot with
     * DROP_OLDEST lets tryEmit always succeed without suspending, so a slow collector sees only
     * the newest of two quick refreshes.
     */
    private val _events = MutableSharedFlow<RefreshTrigger>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val events: SharedFlow<RefreshTrigger> = _events.asSharedFlow()

    /**
     * Only jobs started by emitPlaceIdHint, schedulePushPromptTimer and resubscribePeriodically go
     * here. The recent-place and visit-tracking launches are not added, so clearForecast does not
     * cancel them.
     */
    private val forecastJobs = mutableListOf<Job>()

    private val _forecastState = MutableStateFlow<ForecastData?>(null)
    private val _pageIndexState = MutableStateFlow<Int?>(null)

    /**
     * filterNotNull hides the cleared state from collectors, and because StateFlow keeps its
     * latest value, a new collector immediately gets the current forecast if one is set.
     */
    val forecast: Flow<ForecastData> = _forecastState.filterNotNull()
    val pageIndex: Flow<Int> = _pageIndexState.filterNotNull()

    private val _pushPromptFlow: AdEventFlow<Unit> = AdEventFlow()
    private val _placeIdHintFlow: AdEventFlow<String> = AdEventFlow()
    private val _visitedPlacesFlow: AdEventFlow<String> = AdEventFlow()
    private val _tabChanges: AdEventFlow<TimeScale> = AdEventFlow()
    private val _tabSelectionChanges: AdEventFlow<TimeScale> = AdEventFlow()

    val pushPromptFlow: SharedFlow<Unit> = _pushPromptFlow.flow()
    val placeIdHints: SharedFlow<String> = _placeIdHintFlow.flow()
    val visitedPlaces: SharedFlow<String> = _visitedPlacesFlow.flow()
    val tabChanges: SharedFlow<TimeScale> = _tabChanges.flow()
    val tabSelections: SharedFlow<TimeScale> = _tabSelectionChanges.flow()

    /**
     * The prompt event fires only if pushPromptTimer returns a non-null value, and cancelling the
     * job through clearForecast before then suppresses it.
     */
    private fun schedulePushPromptTimer() {
        forecastJobs += viewModelScope.launch(simpleExceptionHandler) {
            pushPromptUseCase.pushPromptTimer()?.let {
                _pushPromptFlow.emit(Unit)
            }
        }
    }

    private fun resubscribePeriodically() {
        forecastJobs += viewModelScope.launch(simpleExceptionHandler) {
            forecastUseCase.pushPeriodicResubscription()
        }
    }

    private fun emitPlaceIdHint() {
        forecastJobs += viewModelScope.launch(simpleExceptionHandler) {
            forecastUseCase.getPlaceIdForPushSubscriptionHint()?.let { placeId ->
                _placeIdHintFlow.emit(placeId)
            }
        }
    }

    private fun addRecentPlace(placeId: String) {
        viewModelScope.launch(simpleExceptionHandler) {
            recentUseCase.addPlaceToRecent(placeId, RecentType.VISITED)
        }
    }

    private fun trackPlaceVisit(placeId: String) {
        viewModelScope.launch(simpleExceptionHandler) {
            forecastUseCase.countPlaceAsVisited(placeId)
        }
    }

    /**
     * A position that TimeScale.fromPosition cannot map returns early, so nothing is emitted.
     */
    fun emitTabSelection(position: Int) {
        val timeScale = TimeScale.fromPosition(position) ?: return
        _tabSelectionChanges.emit(timeScale)
    }

    /**
     * Clearing first cancels the old forecast jobs and hides the stale data before collectors of
     * events react to the trigger.
     */
    fun refresh(source: RefreshTrigger = RefreshTrigger.Default) {
        clearForecast()
        _events.tryEmit(source)
    }

    fun setPageIndex(index: Int) {
        _pageIndexState.value = index
    }

    fun clearForecast() {
        // Cancel in-flight forecast coroutines in this ViewModel's scope
        forecastJobs.forEach { it.cancel() }
        forecastJobs.clear()
        // Reset forecast to null state
        _forecastState.value = null
    }

    /**
     * The state is set first, so forecast collectors update before the side effects start. The
     * last three calls each add one job to forecastJobs.
     */
    fun loadForecast(forecastData: ForecastData) {
        _forecastState.value = forecastData
        addRecentPlace(forecastData.placeData.selectedPlace.id)
        trackPlaceVisit(forecastData.placeData.selectedPlace.id)
        emitPlaceIdHint()
        schedulePushPromptTimer()
        resubscribePeriodically()
    }

    /**
     * Cancels the tracked jobs and resets the forecast state when the ViewModel is discarded.
     */
    override fun onCleared() {
        super.onCleared()
        clearForecast()
    }

    fun handleLaunchArgs(launchArgs: MainLaunchArgs) {
        val launchMode = launchArgs.launchMode
        setPageIndex(launchMode.page.position)

        // This job is not added to forecastJobs, so clearForecast does not cancel it.
        viewModelScope.launch {
            forecastUseCase.updateForecastPageSettings(
                placeId = launchMode.placeId,
                placeName = launchMode.placeName,
                coordinates = launchMode.placeCoordinates?.toModel(),
                directOpen = launchMode.isFreshStart,
            )
        }

        // Only launches from a push are tracked, and every other launch mode does nothing further
        // here.
        when (launchMode) {
            is MainLaunchArgs.LaunchMode.FromPush -> {
                forecastUseCase.trackForecastOpenedFromPush(launchMode)
            }
            else -> {}
        }
    }

    fun visitPlace(placeId: String) {
        _visitedPlacesFlow.emit(placeId)
    }

    fun emitTabChange(position: Int) {
        // As in emitTabSelection, an unmapped position produces no event.
        TimeScale.fromPosition(position)?.let { _tabChanges.emit(it) }
    }
}
