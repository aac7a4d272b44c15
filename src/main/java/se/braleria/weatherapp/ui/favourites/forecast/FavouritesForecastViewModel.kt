/*
 * Drives a forecast screen opened from favourites. It loads one forecast for a place id or a deep
 * link, turns it into toolbar UI state, and exposes page data, content-box events and hour
 * selections as flows. loadForecasts runs the request through withDelay and marks the state
 * Loading. For each result it stores the place, builds the toolbar result, refreshes the item list
 * used for impression tracking and emits the raw data. Failures are reported and become an Error
 * state, and the content-box handler calls back here to select an hour and to build its route.
 */
package se.braleria.weatherapp.ui.favourites.forecast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.contentbox.ContentBoxDefaultHandler
import se.braleria.weatherapp.data.network.contentbox.ContentBoxEventsHandler
import se.braleria.weatherapp.data.network.forecast.toModel
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.ui.forecast.ForecastToolbarUseCase
import se.braleria.weatherapp.ui.forecast.ForecastUseCase
import se.braleria.weatherapp.util.impression.ImpressionTracker
import se.braleria.weatherapp.util.weather.ForecastData
import app.forecast2.ForecastToolbarUI
import analytics.Screen
import app.analytics.PlaceData
import app.navigation.Route
import events.AdEventFlow
import recycler.RecyclerItem
import se.braleria.weatherapp.util.navigation.LaunchArgs
import sp.VisibleItemsRange
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import app.util2.debounce as withDelay

class FavouritesForecastViewModel(
    val launchArgs: FavouritesForecastLaunchArgs,
    private val forecastUseCase: ForecastUseCase,
    private val favouritesForecastUseCase: FavouritesForecastUseCase,
    private val forecastToolbarUseCase: ForecastToolbarUseCase,
    private val impressionTracker: ImpressionTracker,
    private val errorReporter: ErrorReporter2,
    contentBoxUseCase: ContentBoxUseCase
) : ViewModel() {

    /**
     * Set from each loaded result. It is null until the first one, so buildContentBoxConfig builds
     * a route without a place before then.
     */
    private var locationModel: PlaceData? = null
    /**
     * Holds the running collection so that cancelLoads and a new loadForecasts can stop it.
     */
    private var loadJob: Job? = null
    /**
     * Rebuilt on every result from the notification entries that are RecyclerItem, and read by
     * trackImpressions.
     */
    private val forecastItems: MutableList<RecyclerItem> = mutableListOf()
    /**
     * Starts as Loading so collectors see a loading state before any request runs.
     */
    private val mutableResourceState = MutableStateFlow<ResourceState<ForecastToolbarUI>>(ResourceState.Loading())
    private val pageEventSource: AdEventFlow<ForecastData> = AdEventFlow()
    private val contentBoxEventSource = AdEventFlow<LaunchArgs>()
    /**
     * Unlike the other event sources, this one is given viewModelScope, and selectHour pushes into
     * it with send.
     */
    private val hourSelectionSource = AdEventFlow<Int>(viewModelScope)
    /**
     * The callbacks route content-box actions back here: events go to contentBoxEventSource, hour
     * picks go to selectHour, and routes come from buildContentBoxConfig.
     */
    private val contentBoxHandler: ContentBoxEventsHandler = ContentBoxDefaultHandler(
        Screen.ForecastDays(),
        viewModelScope,
        contentBoxEventSource::emit,
        contentBoxUseCase,
        { selectHour(it) },
        { buildContentBoxConfig() },
    )

    val resourceState: StateFlow<ResourceState<ForecastToolbarUI>> =
        mutableResourceState.asStateFlow()

    val forecastData: SharedFlow<ForecastData> = pageEventSource.flow
    val contentBoxEvents: SharedFlow<LaunchArgs> = contentBoxEventSource.flow
    val hours: SharedFlow<Int> = hourSelectionSource.flow

    /**
     * The handler goes into the request so that toolbar content can route its events through it.
     * Items are rebuilt before the state turns Ready.
     */
    private suspend fun applyForecastData(data: ForecastData) {
        val result = forecastToolbarUseCase.execute(
            ForecastToolbarUseCase.RequestParams.fromForecastData(data, contentBoxHandler),
        )

        // Clearing first stops items from an earlier load from being tracked along with the new
        // ones.
        forecastItems.clear()
        forecastItems += result.notifications.filterIsInstance<RecyclerItem>()

        mutableResourceState.value = ResourceState.Ready(result)
    }

    private fun selectHour(hour: Int) {
        hourSelectionSource.send(hour)
    }

    private fun buildContentBoxConfig(): Route {
        return Route.ForecastStartpage(place = locationModel)
    }

    fun cancelLoads() {
        loadJob?.cancel()
    }

    /**
     * Any earlier load is cancelled first, so a stale collection cannot overwrite the state.
     */
    fun loadForecasts() {
        cancelLoads()

        // Each launch argument type maps to its own destination, and forceRefresh is always false
        // here.
        val destination = when (val args = launchArgs.arguments) {
            is FavouritesForecastLaunchArgs.LaunchArgs.Place ->
                FavouritesForecastUseCase.Destination.Place(args.placeId)

            is FavouritesForecastLaunchArgs.LaunchArgs.DeepLink ->
                FavouritesForecastUseCase.Destination.DeepLink(args.deepLink)
        }
        val params = FavouritesForecastUseCase.Params(
            destination = destination,
            forceRefresh = false,
        )

        // The flow emits one request result. onStart sets Loading again each time it is collected,
        // before the request runs.
        loadJob = flow { emit(favouritesForecastUseCase.getForecastRequest(params)) }
            .withDelay()
            .onStart {
                mutableResourceState.value = ResourceState.Loading()
            }
            .onEach {
                // Only name, region and country are copied from the selected place.
                locationModel = it.placeData.selectedPlace.let { place -> PlaceData(name = place.name, region = place.region, country = place.country) }

                applyForecastData(it)

                pageEventSource.emit(it)
            }.catch {
                errorReporter.report(it)

                mutableResourceState.value = ResourceState.Error(it)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Only Place arguments update the stored page settings. This launch is separate from loadJob,
     * so cancelLoads does not stop it.
     */
    fun applyLaunchArgs() {
        when (val args = launchArgs.arguments) {
            is FavouritesForecastLaunchArgs.LaunchArgs.Place -> {
                viewModelScope.launch {
                    forecastUseCase.updateForecastPageSettings(
                        args.placeId,
                        args.placeName,
                        args.placeCoordinates?.toModel(),
                        false,
                    )
                }
            }

            is FavouritesForecastLaunchArgs.LaunchArgs.DeepLink -> {
                // Nothing to update
            }
        }
    }

    /**
     * Uses the items from the most recent successful load, and the list is empty before the first
     * one.
     */
    fun trackImpressions(range: VisibleItemsRange) {
        impressionTracker.trackImpressionsInRange(range, forecastItems)
    }
}
