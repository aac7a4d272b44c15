/*
 * Works out two coordinates for golf results on the IO dispatcher: the device's current position,
 * if a fix is found, and a saved position. The saved position is chosen in this order: a golf
 * location the user picked that is not marked as current location; then, only when there is no
 * device fix, the stored golf setting; then a manually selected Swedish forecast place. Any such
 * forecast place is also added to the golf recent places on every call.
 */
package se.braleria.weatherapp.domain.golf.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import geo.Coordinates2 as Coordinates
import golf.model.GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem
import kotlinx.coroutines.withContext
import se.braleria.weatherapp.util.locale.LocaleProvider
import org.koin.core.annotation.Factory
import app.place.Place
import se.braleria.weatherapp.data.repository.golf.GolfRepositoryContract
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.util.location.LocationProvider
import se.braleria.weatherapp.util.location.LocationRepository
import weather.model.WeatherPlaceData

/**
 * Resolves the user location for golf results using:
 * current device location, golf stored place, and
 * the manually selected forecast place (if the app currently holds manually selected place,
 * we fetch the associated Place coordinates).
 */
@Factory
class GetUserGolfLocationUseCase(
    private val locationRepository: LocationProvider,
    private val weatherRepository: WeatherRepositoryContract.Repository,
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val golfRepository: GolfRepositoryContract.Repository,
    private val localSettingsRepository: LocalSettingsRepositoryContract.Repository,
    private val localeProvider: LocaleProvider,
    private val dispatcherProvider: DispatcherProvider,
) {
    /**
     * Passed unchanged to the location provider's getCurrentLocation.
     */
    data class RequestParam(
        val forceRefreshCurrentLocation: Boolean = false,
    )

    data class Response(
        val sharingLocation: Coordinates?,
        val savedLocation: Coordinates?,
    )

    suspend fun execute(request: RequestParam = RequestParam()): Response = withContext(dispatcherProvider.io) {
        /**
         * Resolved first because whether it is null decides how far the saved-location fallback
         * goes.
         */
        val currentLocationCoordinates = getCurrentLocation(force = request.forceRefreshCurrentLocation)
        val manuallySelectedForecastPlace = getManuallySelectedForecastPlace()
        val golfStoredCoordinates = getStoredPlaceCoordinates(
            isCurrentLocationAvailable = currentLocationCoordinates != null,
            manuallySelectedForecastPlace = manuallySelectedForecastPlace,
        )

        /**
         * Runs whenever a forecast place resolved, even if it was not used as the saved location.
         */
        manuallySelectedForecastPlace?.let {
            saveManuallySelectedForecastPlaceAsRecent(it)
        }

        Response(
            sharingLocation = currentLocationCoordinates,
            savedLocation = golfStoredCoordinates,
        )
    }

    private suspend fun getCurrentLocation(force: Boolean): Coordinates? {
        // Every result other than Found maps to null, so the caller cannot tell why no location
        // was obtained.
        return when (val result = locationRepository.getCurrentLocation(force)) {
            is LocationRepository.LocationResult.Found -> result.toLatLng()
            else -> null
        }
    }

    private suspend fun getManuallySelectedForecastPlace(): Place? {
        // Returns null when nothing is selected, when the selection is the current location, or
        // when the country code differs from the Swedish one. Otherwise it looks up the Place at
        // the same latitude and longitude, and that lookup can itself be null.
        val selectedWeatherPlace = weatherRepository.getLastWeatherPlace() ?: return null
        if (selectedWeatherPlace.isCurrentLocation) return null
        if (!isSwedishPlace(selectedWeatherPlace, localeProvider.swedishCountryCode)) return null

        return placeRepository.getPlaceByLatLon(
            latitude = selectedWeatherPlace.latitude,
            longitude = selectedWeatherPlace.longitude,
        )
    }

    private suspend fun getStoredPlaceCoordinates(
        isCurrentLocationAvailable: Boolean,
        manuallySelectedForecastPlace: Place?,
    ): Coordinates? {
        // Reads the current snapshot of the observed value and does not wait for an emission.
        val golfSelectedLocation = golfRepository.observeUserSelectedGolfLocation().value
        if (golfSelectedLocation != null && !golfSelectedLocation.isMyCurrentLocation) {
            return golfSelectedLocation.coordinates
        }

        // When there is a device fix, the stored setting and the forecast place are skipped, so
        // savedLocation comes back null.
        if (isCurrentLocationAvailable) return null

        val storedUserLocation = localSettingsRepository.getByKey(
            key = LocalSettingsRepositoryContract.LocalSettingsKey.GolfSelectedLocation
        )

        // For example, with no device fix and no stored setting but a resolved forecast place, the
        // result is that place's coordinates.
        return storedUserLocation ?: manuallySelectedForecastPlace?.coordinates
    }

    private fun isSwedishPlace(
        selectedWeatherPlace: WeatherPlaceData.SelectedPlace,
        swedishCountryCode: String,
    ): Boolean {
        return selectedWeatherPlace.countryCode == swedishCountryCode
    }

    private suspend fun saveManuallySelectedForecastPlaceAsRecent(manuallySelectedForecastPlace: Place) {
        // A null region becomes an empty company string.
        golfRepository.saveRegularGolfRecentPlace(
            item = GolfRegularPlaceSearchResultItem(
                name = manuallySelectedForecastPlace.name,
                subtext = manuallySelectedForecastPlace.region.orEmpty(),
                coordinates = manuallySelectedForecastPlace.coordinates,
            )
        )
    }
}
