/*
 * Turns forecast location results into screen state. Each distinct location result is re-emitted
 * whenever a refresh fires, then mapped to a LocationState; for a successful location, weather is
 * fetched and graph items are built. refresh and emitRefreshTrigger push into a shared flow that
 * the combine listens to. dispatchIntent sends a permission request through a separate event
 * store, whose flow is exposed as state.
 */
package app.forecast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.AdEventFlow
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import golf.changeplace.model.GolfLocationEvent
import app.location.state.LocationState
import app.place.Place
import app.weather.regular.WeatherRegular
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import se.braleria.weatherapp.domain.weather.usecase.GetForecastLocationUseCase
import se.braleria.weatherapp.domain.weather.usecase.GetWeatherUseCase
import se.braleria.weatherapp.ui.graph.GraphViewItemsBuilder

@ExperimentalCoroutinesApi
class ForecastViewModel(
    getForecastLocationUseCase: GetForecastLocationUseCase,
    private val getWeatherUseCase: GetWeatherUseCase,
    private val itemsBuilder: GraphViewItemsBuilder,
    private val dispatcherProvider: DispatcherProvider2
) : ViewModel() {

    private val store = AdEventFlow<GolfLocationEvent>(viewModelScope)
    val state = store.flow()
    private val locations = getForecastLocationUseCase.execute().distinctUntilChanged()

    /**
     * If a refresh already fills the one buffer slot and has not been taken, tryEmit returns false
     * and the new trigger is dropped.
     */
    private val refreshTrigger =
        MutableSharedFlow<Unit>(extraBufferCapacity = 1) // Extra buffer of 1 so tryEmit can succeed without suspending.

    /**
     * onStart emits once so combine has a trigger value and the first location passes through
     * without calling refresh.
     */
    val uiState = locations.combine(refreshTrigger.onStart { emit(Unit) }) { location, _ ->
        // Re-emits the latest location each time a refresh is triggered.
        location
    }.transformLatest {
        when (it) {
            is GetForecastLocationUseCase.LocationResult2.Success -> {
                // A failure from fetchWeather becomes LocationState.Error; this runCatching does
                // not wrap a throw from itemsBuilder.build inside onSuccess.
                runCatching { fetchWeather(it.place) }
                    .onSuccess { weather ->
                        val viewItems = withContext(dispatcherProvider.default) {
                            itemsBuilder.build(weather)
                        }
                        emit(LocationState.Success(it.place, it.isCurrentLocation, viewItems))
                    }
                    .onFailure { error ->
                        emit(LocationState.Error(error))
                    }
            }

            GetForecastLocationUseCase.LocationResult2.LocationPermissionDenied -> emit(LocationState.PermissionDenied)

            is GetForecastLocationUseCase.LocationResult2.LocationSettingsError -> emit(LocationState.LocationSettingsError(it.error))

            GetForecastLocationUseCase.LocationResult2.NoLocation -> emit(LocationState.NoLocation)
        }
    }.stateIn<LocationState>(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000), // Stops collecting 5 seconds after the last subscriber unsubscribes
        LocationState.Loading
    )

    fun refresh() {
        emitRefreshTrigger()
    }

    fun emitRefreshTrigger(): Boolean = refreshTrigger.tryEmit(Unit)

    fun dispatchIntent() =
        store.emit(GolfLocationEvent.RequestLocationPermission)

    /**
     * isHome stays false here because the only caller passes none, and only the regular part of
     * the weather is returned.
     */
    private suspend fun fetchWeather(place: Place, isHome: Boolean = false): WeatherRegular = with(
        getWeatherUseCase.execute(
            GetWeatherUseCase.RequestParam(
                place.id,
                place.coordinates.latitude,
                place.coordinates.longitude,
                isHome
            )
        ).weather
    ) {
        regular
    }
}
