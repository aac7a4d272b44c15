/*
 * Holds the forecast screen's state. getForecast cancels earlier work, resolves a location, and
 * fetches its forecast in ForecastCollector. It maps each outcome to an error in
 * _forecastResourceState, a one-off event on coldFlow, navigation on navigationStateFlow, or the
 * takeover/prompt step, and updateToolbar later publishes Ready. Forecast work runs in
 * viewModelScope and is cancelled by clearForecast. Widget sync, location sync and purchase
 * observing run in mainScope until onCleared. refreshStore goes true when the location flow starts
 * and false after each result or error.
 */
package app.weather.ui

import ad.recycler.AdData
import app.billing.ConnectionStatus as ConnectionState
import analytics.AnalyticsEvent
import analytics.Screen
import analytics.toFaPlace
import app.analytics.PlaceData
import app.analytics.toPlaceData
import app.navigation.Route
import app.timeunit.LocationPermissionDeniedError
import app.timeunit.LocationUnavailableError
import com.google.android.gms.common.api.ResolvableApiException
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import events.AdEventFlow as EventFlow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import model.ForecastUIEvent
import model.TakeoverState
import refresh.RefreshStore
import se.braleria.weatherapp.util.error.ErrorReporter
import recycler.RecyclerItem
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.contentbox.ContentBoxDefaultHandler
import se.braleria.weatherapp.data.network.contentbox.ContentBoxEventsHandler
import se.braleria.weatherapp.data.privacygateway.PrivacyGatewayContract
import se.braleria.weatherapp.domain.payment.usecase.SetupPaymentsUseCase
import se.braleria.weatherapp.domain.payment.usecase.SyncPurchasesUseCase
import se.braleria.weatherapp.domain.survey.usecase.ShouldSendSurveyEventUseCase
import se.braleria.weatherapp.domain.weather.usecase.GetForecastLocationUseCase
import se.braleria.weatherapp.domain.weather.usecase.GetForecastUseCase
import se.braleria.weatherapp.domain.widget.usecase.ScheduleSyncWidgetsUseCase
import se.braleria.weatherapp.ui.ads.takeover.TakeoverAdUseCase
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.ui.favourites.create.FavouriteCreateLaunchArgs
import se.braleria.weatherapp.ui.favourites.heart.FavouriteHeartUseCase
import se.braleria.weatherapp.ui.forecast.ForecastToolbarUseCase
import se.braleria.weatherapp.ui.main.usecase.MainStartupUseCase
import se.braleria.weatherapp.ui.main.usecase.MainUseCase
import se.braleria.weatherapp.ui.search.SearchLaunchArgs
import se.braleria.weatherapp.util.impression.ImpressionTracker
import se.braleria.weatherapp.util.location.LocationProvider
import se.braleria.weatherapp.util.weather.ForecastData
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import app.forecast2.ForecastToolbarUI
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import sp.VisibleItemsRange as VisibleRange

class ForecastViewModel(
    privacyGatewayRepository: PrivacyGatewayContract.Repository,
    internal val refreshStore: RefreshStore,
    private val getForecastLocationUseCase: GetForecastLocationUseCase,
    internal val getForecastUseCase: GetForecastUseCase,
    internal val mainUseCase: MainUseCase,
    private val takeoverAdUseCase: TakeoverAdUseCase,
    private val favouriteHeartUseCase: FavouriteHeartUseCase,
    internal val forecastToolbarUseCase: ForecastToolbarUseCase,
    private val mainStartupUseCase: MainStartupUseCase,
    contentBoxUseCase: ContentBoxUseCase,
    scheduleSyncWidgetsUseCase: ScheduleSyncWidgetsUseCase,
    internal val setupPaymentsUseCase: SetupPaymentsUseCase,
    internal val syncPurchasesUseCase: SyncPurchasesUseCase,
    private val simpleExceptionHandler: CoroutineExceptionHandler,
    internal val errorReporter: ErrorReporter,
    private val impressionTracker: ImpressionTracker,
    internal val locationRepository: LocationProvider,
    internal val dispatcherProvider: DispatcherProvider,
    private val analyticsRepository: AnalyticsRepository,
    internal val shouldSendSurveyEventUseCase: ShouldSendSurveyEventUseCase,
) : ViewModel() {

    /**
     * Outcome of one location-and-forecast step, as consumed by the onEach handler in getForecast.
     */
    sealed interface LocationState {
        data class Success(val forecastData: ForecastData) : LocationState
        data object NoLocation : LocationState
        data object NoLocationGoToSearch : LocationState
        data class LocationResolutionRequired(val exception: Exception) : LocationState
        data object LocationPermissionDenied : LocationState
    }

    /**
     * Last successful forecast, set in getForecast and nulled by clearForecast. While it is null,
     * takeover and favourite handling do nothing, and survey and content box code pass a null
     * place.
     */
    internal var forecastData: ForecastData? = null

    /**
     * Starts as Loading, moves to Error on location or flow failures, and becomes Ready only in
     * updateToolbar.
     */
    internal val _forecastResourceState = MutableStateFlow<ResourceState<Any?>>(ResourceState.Loading())

    /**
     * Set back to false in updateToolbar once a toolbar result is published.
     */
    internal val _refreshing = MutableStateFlow(false)
    /**
     * Null until the first takeover decision. The public takeoverState filters null out, so
     * observers only see values set here.
     */
    private val _takeoverState = MutableStateFlow<TakeoverState?>(null)

    private val takeoverColdFlow = EventFlow<AdData>()
    internal val navigationStateFlow = EventFlow<Any>()

    /**
     * Kept so that startLocationUpdates runs at most one location sync at a time.
     */
    private var locationJob: Job? = null

    /**
     * Recycler items from the last toolbar result. They are handed to impressionTracker for
     * visible-range tracking and cleared along with the forecast.
     */
    internal val localForecastDays = mutableListOf<RecyclerItem>()

    internal val coldFlow = EventFlow<ForecastUIEvent>(viewModelScope)

    // Not touched by clearForecast(); its children are cancelled in onCleared()
    private val mainScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Events go out through sendContentBoxEvent, and the route comes from createContentBoxState,
     * so it reflects whatever forecastData holds at that moment.
     */
    internal val contentBoxHandler: ContentBoxEventsHandler = ContentBoxDefaultHandler(
        Screen.ForecastDays(),
        viewModelScope,
        navigationStateFlow,
        contentBoxUseCase,
        ::sendContentBoxEvent,
        ::createContentBoxState,
    )

    val refreshing = _refreshing.asStateFlow()
    val forecastResourceStateFlow = _forecastResourceState.asStateFlow()
    val takeoverColdFlowFlow = takeoverColdFlow.flow()
    val event = coldFlow.flow()
    val takeoverState = _takeoverState.filterNotNull()
    val navigationFlow = navigationStateFlow.flow()
    val refreshEnvironmentIdAndPrivacyPermission = privacyGatewayRepository.refreshEnvironmentIdAndPrivacyPermission()
    /**
     * Bound once so the UI can hold it as a plain callback.
     */
    val onFavouriteClick: (Boolean) -> Unit = ::handleFavouriteClick

    /**
     * Widget sync and the payment connection start once per view model, in mainScope, so
     * clearForecast does not cancel them.
     */
    init {
        mainScope.launch(simpleExceptionHandler, block = SyncWidgetsCoroutine(scheduleSyncWidgetsUseCase))
        observeConnectionStatus()
    }

    suspend fun getRecentToolbarUI(): ForecastToolbarUI? {
        return try {
            forecastToolbarUseCase.getRecentToolbarUI()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Runs in viewModelScope, so a later clearForecast cancels a pending update. On success it
     * replaces localForecastDays with the RecyclerItem notifications, ends refreshing and
     * publishes Ready. If execute throws, simpleExceptionHandler receives the error and the state
     * keeps its previous value.
     */
    fun updateToolbar(forecastData: ForecastData) {
        viewModelScope.launch(simpleExceptionHandler) {
            val result = forecastToolbarUseCase.execute(
                ForecastToolbarUseCase.RequestParams.fromForecastData(forecastData, contentBoxHandler)
            )
            localForecastDays.clear()
            localForecastDays.addAll(result.notifications.filterIsInstance<RecyclerItem>())
            _refreshing.value = false
            _forecastResourceState.value = ResourceState.Ready(result)
        }
    }

    /**
     * Failures are reported rather than thrown. When no forecast is loaded, the survey event
     * carries a null place.
     */
    internal fun sendSurveyEventIfNeeded() {
        viewModelScope.launch {
            try {
                if (shouldSendSurveyEventUseCase.execute().shouldSend) {
                    coldFlow.send(ForecastUIEvent.ShowSampleSurvey(Screen.ForecastDays(forecastData?.placeData()?.toFaPlace())))
                }
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }
    /**
     * Without location permission, this goes straight to the permission-denied error instead of
     * loading.
     */
    fun requestForecastLocation() {
        if (!mainUseCase.hasLocationPermission()) {
            handleNoLocation()
            return
        }
        getForecast()
    }

    fun openSearch() {
        navigationStateFlow.send(SearchLaunchArgs(SearchLaunchArgs.SearchMode.Regular))
    }

    fun trackImpressions(range: VisibleRange) {
        impressionTracker.trackImpressionsInRange(range, localForecastDays)
    }

    /**
     * Does nothing without permission or while an earlier sync job is still active. The sync runs
     * on the io dispatcher inside mainScope. Cancellation is rethrown so the job can end, and
     * other exceptions are reported.
     */
    fun startLocationUpdates() {
        if (!mainUseCase.hasLocationPermission()) return
        if (locationJob?.isActive == true) return
        locationJob = mainScope.launch {
            try {
                withContext(dispatcherProvider.io, LocationSyncCoroutine())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }
    }

    /**
     * Publishes the permission-denied error, and on a first startup without a position it also
     * navigates to search.
     */
    private fun handleNoLocation() {
        _forecastResourceState.value = ResourceState.Error(LocationPermissionDeniedError)
        if (mainStartupUseCase.isFirstStartupWithoutPosition()) {
            navigationStateFlow.send(SearchLaunchArgs(SearchLaunchArgs.SearchMode.Regular))
        }
    }

    /**
     * refresh is passed on as forceRefresh to GetForecastUseCase.
     */
    fun getForecast(refresh: Boolean = false) {
        // Cancels every coroutine launched in viewModelScope, including a previous forecast
        // collection and a pending toolbar update, so results from an older load cannot land after
        // this one starts.
        clearForecast()
        AppLogger.tag("kitek").d("getForecast: $refresh ")
        // flowOn moves only the location flow to io; the forecast fetch inside ForecastCollector
        // runs in the collecting context. onStart runs before the first element arrives.
        val locationFlow = getForecastLocationUseCase.execute().flowOn(dispatcherProvider.io)
            .onStart {
                refreshStore.set(true)
                _forecastResourceState.value = ResourceState.Loading()
            }
        ForecastCollector(locationFlow, refresh)
            .onEach { locationState ->
                when (locationState) {
                    LocationState.NoLocation -> {
                        _forecastResourceState.value = ResourceState.Error(LocationUnavailableError)
                    }
                    // Same as NoLocation, except that it first navigates to search.
                    LocationState.NoLocationGoToSearch -> {
                        navigationStateFlow.send(SearchLaunchArgs(SearchLaunchArgs.SearchMode.Regular))
                        _forecastResourceState.value = ResourceState.Error(LocationUnavailableError)
                    }
                    // Only an event is sent here, so the resource state stays as Loading.
                    LocationState.LocationPermissionDenied -> {
                        coldFlow.send(ForecastUIEvent.LocationPermissionDenied)
                    }
                    is LocationState.LocationResolutionRequired -> {
                        // A resolvable settings error is handed to the UI to resolve. Any other
                        // exception becomes an error screen.
                        if (locationState.exception is ResolvableApiException) {
                            coldFlow.send(ForecastUIEvent.LocationResolutionRequired(locationState.exception))
                        } else {
                            _forecastResourceState.value = ResourceState.Error(locationState.exception)
                        }
                    }
                    is LocationState.Success -> {
                        // Ready is not set here; that happens only when updateToolbar runs with
                        // this data.
                        forecastData = locationState.forecastData
                        showTakeoverOrPrompt(locationState.forecastData.bannerData.takeover)
                    }
                }
                // Runs after every emitted state, so the refresh flag clears for errors and events
                // as well as successes.
                refreshStore.set(false)
            }
            .catch {
                handleError(it)
                _forecastResourceState.value = ResourceState.Error(it)
                refreshStore.set(false)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Reports the error and logs an error-screen analytics event for the forecast days screen.
     */
    internal fun handleError(throwable: Throwable) {
        errorReporter.report(throwable)
        analyticsRepository.trackEvent(AnalyticsEvent.ErrorScreen("forecast days"))
    }

    private fun createContentBoxState(): Route {
        return Route.ForecastStartpage(forecastData?.placeData())
    }

    /**
     * Builds PlaceData via PlaceArgs from the selected place's id, name, region and country.
     */
    private fun ForecastData.placeData(): PlaceData =
        placeData.selectedPlace.let { PlaceArgs(it.id, it.name, it.region, it.country) }.toPlaceData()

    private fun sendContentBoxEvent(eventCode: Int) {
        coldFlow.post(ForecastUIEvent.ContentBoxEvent(eventCode))
    }

    /**
     * A takeover is shown only when ad data exists and the use case allows it. The takeover is
     * then recorded as displayed and emitted, and the prompt step is skipped. Otherwise the
     * takeover state becomes Ready, followed by the notification prompt or, failing that, the
     * survey check.
     */
    internal fun showTakeoverOrPrompt(adData: AdData?) {
        if (adData != null && takeoverAdUseCase.shouldShowTakeover()) {
            takeoverAdUseCase.saveTakeoverAdDisplayed()
            takeoverColdFlow.send(adData)
            return
        }
        emitTakeoverReady()
        viewModelScope.launch {
            when {
                mainUseCase.shouldShowNotificationPermissionPrompt() -> coldFlow.send(ForecastUIEvent.ShowNotificationPrompt)
                else -> sendSurveyEventIfNeeded()
            }
        }
    }

    /**
     * No-op while forecastData is null.
     */
    fun emitTakeoverReady() {
        forecastData?.let {
            _takeoverState.value = TakeoverState.Ready(it)
        }
    }
    fun clearTakeover() {
        _takeoverState.value = TakeoverState.Clear
    }

    /**
     * Tracks the heart click and navigates to favourite creation, with a mode derived from whether
     * the place was added. The click is ignored when no forecast is loaded.
     */
    private fun handleFavouriteClick(added: Boolean) {
        forecastData?.let {
            favouriteHeartUseCase.trackHeartClick(
                Screen.ForecastDays(it.placeData().toFaPlace()),
                Route.ForecastStartpage(it.placeData()),
            )
            navigationStateFlow.send(
                FavouriteCreateLaunchArgs(
                    favouriteHeartUseCase.getModeOnHeartClick(
                        added,
                        it.placeData.selectedPlace.id
                    )
                )
            )
        }

    }

    /**
     * Resets the list and forecastData, but _forecastResourceState and the takeover state keep
     * their last values.
     */
    fun clearForecast() {
        viewModelScope.coroutineContext.cancelChildren()
        localForecastDays.clear()
        forecastData = null
    }

    /**
     * Stops location sync and all mainScope children, then ends the payment connection opened in
     * observeConnectionStatus.
     */
    override fun onCleared() {
        locationJob?.cancel()
        locationJob = null
        mainScope.coroutineContext.cancelChildren()
        setupPaymentsUseCase.endConnection()
        super.onCleared()
    }

    /**
     * Any exception is swallowed, so a failing check simply shows no prompt.
     */
    fun checkReviewPrompt() {
        try {
            if (mainUseCase.shouldShowReviewPrompt()) {
                coldFlow.send(ForecastUIEvent.ShowInAppReviewPrompt)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Each Connected status triggers a purchase sync. Collection lives in mainScope until
     * onCleared.
     */
    private fun observeConnectionStatus() {
        mainScope.launch(simpleExceptionHandler) {
            setupPaymentsUseCase.connectionStatus.collect(RefreshOnErrorCollector())
        }
        setupPaymentsUseCase.connect()
    }

    /**
     * Lets a class instance act as the coroutine block passed to launch.
     */
    private class SyncWidgetsCoroutine(
        private val scheduleSyncWidgetsUseCase: ScheduleSyncWidgetsUseCase,
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            scheduleSyncWidgetsUseCase.execute()
        }
    }

    /**
     * Syncs the current location and returns the repository's result.
     */
    private inner class LocationSyncCoroutine : suspend (CoroutineScope) -> Any? {

        override suspend fun invoke(scope: CoroutineScope): Any? =
            locationRepository.syncCurrentLocation()
    }

    /**
     * Turns each location result into a LocationState. For a successful location it first fetches
     * the forecast, which suspends collection until the fetch finishes. Exceptions from the fetch
     * propagate to the catch in getForecast.
     */
    private inner class ForecastCollector(
        private val upstream: Flow<GetForecastLocationUseCase.LocationResult2>,
        private val refresh: Boolean,
    ) : Flow<LocationState> {

        override suspend fun collect(
            collector: FlowCollector<LocationState>
        ) = upstream.collect { result ->
            val locationState: LocationState = when (result) {
                is GetForecastLocationUseCase.LocationResult2.Success -> {
                    val forecastResult = getForecastUseCase.execute(
                        GetForecastUseCase.RequestParams(
                            place = result.place,
                            isCurrentLocation = result.isCurrentLocation,
                            forceRefresh = refresh,
                        )
                    )
                    LocationState.Success(
                        forecastData = forecastResult.data,
                    )
                }

                GetForecastLocationUseCase.LocationResult2.LocationPermissionDenied -> {
                    LocationState.LocationPermissionDenied
                }

                is GetForecastLocationUseCase.LocationResult2.LocationSettingsError -> {
                    LocationState.LocationResolutionRequired(result.error)
                }

                GetForecastLocationUseCase.LocationResult2.NoLocation -> {
                    LocationState.NoLocation
                }
            }

            collector.emit(locationState)
        }
    }

    /**
     * Runs a purchase sync only when the status is Connected; all other statuses are ignored.
     */
    private inner class RefreshOnErrorCollector : FlowCollector<ConnectionState> {

        override suspend fun emit(value: ConnectionState) {
            if (value is ConnectionState.Connected) {
                syncPurchasesUseCase.execute()
            }
        }
    }
}
