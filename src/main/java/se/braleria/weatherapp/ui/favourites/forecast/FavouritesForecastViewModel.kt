package se.braleria.weatherapp.ui.favourites.forecast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancelChildren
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
import analytics.PlaceParams
import tracking.Tracking.Screen
import app.navigation.Route
import events.AdEventFlow
import app.timeunit.TimeScale
import location.LocationData.LocationModel
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import app.util2.debounce as withDelay

class FavouritesForecastViewModel(
    private val launchArgs: FavouritesForecastLaunchArgs,
    private val forecastUseCase: ForecastUseCase,
    private val favouritesForecastUseCase: FavouritesForecastUseCase,
    private val forecastToolbarUseCase: ForecastToolbarUseCase,
    private val impressionTracker: ImpressionTracker,
    private val errorReporter: ErrorReporter2,
    contentBoxUseCase: ContentBoxUseCase
) : ViewModel() {

    private var locationModel: LocationModel? = null
    private val forecastItems: MutableList<ForecastToolbarUI> = mutableListOf()
    private val mutableResourceState = MutableStateFlow<ResourceState<ForecastToolbarUI>>(ResourceState.Loading())
    private val pageEventSource: AdEventFlow<Any> = AdEventFlow()
    private val contentBoxEventSource = AdEventFlow<Any>()
    private val hourSelectionSource = AdEventFlow<Any>(viewModelScope)
    private val contentBoxHandler: ContentBoxEventsHandler = ContentBoxDefaultHandler(
        Screen.FavouritesForecast,
        viewModelScope,
        contentBoxEventSource,
        contentBoxUseCase,
        onHourSelect = { selectHour(it) },
        contentBoxConfig = { buildContentBoxConfig() },
    )

    private val resourceState: StateFlow<ResourceState<ForecastToolbarUI>> =
        mutableResourceState.asStateFlow()
    private val hours: StateFlow<List<TimeScale.Hours>> =
        MutableStateFlow(TimeScale.Hours.position()).asStateFlow()

    private val pageEvents = pageEventSource.events()
    private val contentBoxEvents = contentBoxEventSource.events()
    private val hourEvents = hourSelectionSource.events()

    private suspend fun applyForecastData(data: ForecastData) {
        val result = forecastToolbarUseCase.execute(
            ForecastToolbarUseCase.Params.fromForecast(data, contentBoxHandler),
        )

        forecastItems.clear()
        forecastItems += result.items()

        mutableResourceState.value = ResourceState.Ready(result)
    }

    private fun selectHour(hour: Int) {
        hourSelectionSource.send(FavouritesForecastEvent.HourSelected(hour))
    }

    private fun buildContentBoxConfig(): Route {
        return Route.ForecastStartpage(
            place = locationModel?.let { PlaceParams.from(it) },
        )
    }

    fun cancelLoads() {
        viewModelScope.coroutineContext.cancelChildren()
    }

    fun loadForecasts() {
        cancelLoads()

        val request = when (val args = launchArgs.launchArgs()) {
            is FavouritesForecastLaunchArgs.LaunchArgs.Place ->
                FavouritesForecastUseCase.Request.Place(args.placeId())

            is FavouritesForecastLaunchArgs.LaunchArgs.DeepLink ->
                FavouritesForecastUseCase.Request.DeepLink(args.link())
        }
        val params = FavouritesForecastUseCase.Params(
            request = request,
            hideHeader = false,
        )

        flow { emit(favouritesForecastUseCase.getForecastRequest(params)) }
            .withDelay()
            .onStart {
                mutableResourceState.value = ResourceState.Loading()
            }
            .onEach {
                locationModel = it.weatherData.placeData()

                applyForecastData(it)

                pageEventSource.emit(it)
            }.catch {
                errorReporter.report(it)

                mutableResourceState.value = ResourceState.Error(it)
            }
            .launchIn(viewModelScope)
    }

    fun getPageEvents(): SharedFlow<Any?> {
        return pageEvents
    }

    fun getResourceState(): StateFlow<ResourceState<ForecastToolbarUI>> {
        return resourceState
    }

    fun getLaunchArgs(): FavouritesForecastLaunchArgs {
        return launchArgs
    }

    fun getContentBoxEvents(): SharedFlow<Any> {
        return contentBoxEvents
    }

    fun getHours(): StateFlow<List<TimeScale.Hours>> {
        return hours
    }

    fun getHourEvents(): SharedFlow<Any> {
        return hourEvents
    }

    fun applyLaunchArgs() {
        val args = launchArgs.launchArgs()

        when (args) {
            is FavouritesForecastLaunchArgs.LaunchArgs.Place -> {
                viewModelScope.launch {
                    forecastUseCase.updateForecastPageSettings(
                        args.placeId(),
                        args.placeName(),
                        args.coordinates()?.toModel(),
                        false,
                    )
                }
            }

            is FavouritesForecastLaunchArgs.LaunchArgs.DeepLink -> {
                // Nothing to update
            }
        }
    }

    fun trackImpressions(range: ClosedRange<Int>) {
        impressionTracker.trackImpressionsInRange(range, forecastItems)
    }
}
