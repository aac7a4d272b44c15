/*
 * Decides which place the forecast should show and emits it as a flow of results. A selected
 * weather place always wins. When none is selected, the flow switches to the device's last known
 * location, resolved to a place by its coordinates. If that fails, it falls back to the newest
 * recent search or the last forecast place. Every success is stored as the last weather place, so
 * later fallbacks read what earlier emissions saved. flatMapLatest drops the location branch as
 * soon as a place is selected again.
 */
package se.braleria.weatherapp.domain.weather.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import logging.AppLogger
import app.place.Place
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.place.toModel
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.util.location.LocationProvider
import se.braleria.weatherapp.util.location.LocationRepository

@Factory
class GetForecastLocationUseCase(
    private val weatherRepository: WeatherRepositoryContract.Repository,
    private val locationRepository: LocationProvider,
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val recentSearchPlacesRepository: CacheContract.Repository
) {

    companion object {
        private const val TAG = "Location"
    }

    sealed interface LocationResult2 {
        data object NoLocation : LocationResult2
        data object LocationPermissionDenied : LocationResult2
        data class LocationSettingsError(val error: Exception) : LocationResult2
        /**
         * isCurrentLocation defaults to false, so only the device-location path marks a result as
         * current.
         */
        data class Success(val place: Place, val isCurrentLocation: Boolean = false) :
            LocationResult2
    }

    private fun observeSelectedWeatherPlace() = weatherRepository.observeSelectedWeatherPlace()

    private suspend fun saveLastWeatherPlace(place: Place, isCurrentLocation: Boolean) {
        weatherRepository.setLastWeatherPlace(place, isCurrentLocation)
    }

    private suspend fun getRecentSearchedOrVisitedPlace(): Place? {
        // Fetch the most recently search cached place
        val recentCachedPlace =
            recentSearchPlacesRepository.fiveRecentPlaces().firstOrNull()?.let {
                // A cache entry that fails conversion becomes null, so it falls through to the
                // last weather place instead of failing the flow.
                runCatching {
                    it.toModel()
                }.getOrNull()
            }
        if (recentCachedPlace != null) return recentCachedPlace

        // Fetch last visited forecasted place
        val cachedPlace = weatherRepository.getLastWeatherPlace()
        // The stored place is looked up again by latitude and longitude, so this can still return
        // null if the place repository finds nothing there.
        return cachedPlace?.let {
            placeRepository.getPlaceByLatLon(it.latitude, it.longitude)
        }
    }

    // Resolves the device's last known location to a place, or maps it to the matching failure result
    private fun observeLastKnownLocation(): Flow<LocationResult2> =
        locationRepository.observeLastKnownLocation()
            .distinctUntilChanged()
            .mapLatest { locationState ->
                AppLogger.tag(TAG).log("Forecast.LastKnownLocation: $locationState")
                // mapLatest cancels a pending place lookup when a newer location arrives, so a
                // slow lookup for an old position never emits.
                when (locationState) {
                    is LocationRepository.LocationResult.Found -> {
                        val place = placeRepository.getPlaceByLatLon(
                            locationState.latitude,
                            locationState.longitude
                        )
                        if (place != null) {
                            AppLogger.tag(TAG).log("Forecast.FoundLastKnowLocation: ${place.toText()}")
                            LocationResult2.Success(place = place, isCurrentLocation = true)
                        } else {
                            // Coordinates that resolve to no place are reported the same way as
                            // having no fix at all.
                            LocationResult2.NoLocation
                        }
                    }
                    // Settings errors and general failures below both become
                    // LocationSettingsError, keeping the original exception.
                    LocationRepository.LocationResult.Unavailable -> LocationResult2.NoLocation
                    LocationRepository.LocationResult.PermissionDenied -> LocationResult2.LocationPermissionDenied
                    is LocationRepository.LocationResult.SettingsError ->
                        LocationResult2.LocationSettingsError(locationState.exception)
                    is LocationRepository.LocationResult.ResolutionRequired ->
                        LocationResult2.LocationSettingsError(locationState.resolvableApiException)
                }
            }

    private fun Place.toText() = "$name ($id)"

    fun execute(): Flow<LocationResult2> =
        observeSelectedWeatherPlace().flatMapLatest { selectedPlace ->
            AppLogger.tag(TAG).log("Forecast.selectedPlace: ${selectedPlace?.toText()}")
            if (selectedPlace != null) {
                // onEach saves the selected place, with isCurrentLocation false, before the
                // success reaches the collector.
                flowOf(LocationResult2.Success(place = selectedPlace)).onEach {
                    saveLastWeatherPlace(selectedPlace, isCurrentLocation = false)
                }
            } else {
                observeLastKnownLocation().distinctUntilChanged().mapLatest { lastLocationResult ->
                    when (lastLocationResult) {
                        is LocationResult2.Success -> lastLocationResult
                        else -> {
                            // Any non-success is replaced by a cached place when one exists. For
                            // example, PermissionDenied with a recent search becomes Success for
                            // that search. With no cached place, the original failure passes
                            // through unchanged.
                            getRecentSearchedOrVisitedPlace()?.let { recentCachedPlace ->
                                LocationResult2.Success(place = recentCachedPlace)
                            } ?: lastLocationResult
                        }
                    }
                }.onEach { lastLocationResult ->
                    if (lastLocationResult is LocationResult2.Success) {
                        // Saving here makes the fallback in getRecentSearchedOrVisitedPlace return
                        // this place on later failures.
                        saveLastWeatherPlace(lastLocationResult.place, lastLocationResult.isCurrentLocation)
                    }
                }
            }
        }
}
