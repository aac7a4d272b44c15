/*
 * Works out which coordinates to load swim data for: a live device fix, and a fallback drawn from
 * the user's stored swim choice, a locally saved setting, or the last manually picked Swedish
 * forecast place. execute runs every step on the IO dispatcher. It resolves the live fix first
 * because that fix decides whether the setting and forecast-place fallbacks are consulted. It then
 * records the forecast place as a recent regular swim place.
 */
package se.braleria.weatherapp.domain.swim.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import geo.Coordinates2 as Coordinates
import kotlinx.coroutines.withContext
import se.braleria.weatherapp.util.locale.LocaleProvider
import org.koin.core.annotation.Factory
import app.place.Place
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.data.repository.swim.SwimRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.util.location.LocationProvider
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult
import swim.RegularPlacesSearched.RegularPlaceSearchResultItem
import weather.model.WeatherPlaceData

/**
 * Coordinates used when loading swim data.
 *
 * [sharingLocation] is only set when the user shares current location.
 * [savedLocation] is the best saved/manual location fallback.
 */
@Factory
class GetUserSwimLocationUseCase(
    private val locationRepository: LocationProvider,
    private val weatherRepository: WeatherRepositoryContract.Repository,
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val swimRepository: SwimRepositoryContract.Repository,
    private val localSettingsRepository: LocalSettingsRepositoryContract.Repository,
    private val localeProvider: LocaleProvider,
    private val dispatcherProvider: DispatcherProvider,
) {
    data class Response(
        val sharingLocation: Coordinates?,
        val savedLocation: Coordinates?,
    )

    data class RequestParam(
        val forceRefreshCurrentLocation: Boolean = false,
    )

    suspend fun execute(request: RequestParam = RequestParam()) = withContext(dispatcherProvider.getIo()) {
        val sharingLocation = getCurrentLocation(request.forceRefreshCurrentLocation)
        val lastPlace = getManuallySelectedForecastPlace()
        /**
         * Must follow getCurrentLocation, because a non-null fix here makes
         * getStoredPlaceCoordinates skip both the saved setting and the forecast place.
         */
        val savedLocation = getStoredPlaceCoordinates(gpsEnabled = sharingLocation != null, sharingPlace = lastPlace)

        /**
         * Runs whenever a forecast place was found, even if savedLocation came from another
         * source, so each call triggers the save again.
         */
        lastPlace?.let { saveManuallySelectedForecastPlaceAsRecent(it) }

        Response(
            sharingLocation = sharingLocation,
            savedLocation = savedLocation,
        )
    }

    /**
     * Any result other than Found maps to null, which execute treats as GPS being unavailable.
     */
    private suspend fun getCurrentLocation(forceRefresh: Boolean): Coordinates? = when (
        val result = locationRepository.getCurrentLocation(forceRefresh)
    ) {
        is LocationResult.Found -> result.toLatLng()
        else -> null
    }

    /**
     * Yields a place only when the last weather place was chosen manually rather than being the
     * current location and its country code matches the locale's Swedish code. It is then re-read
     * by latitude and longitude, and that lookup may itself return null.
     */
    private suspend fun getManuallySelectedForecastPlace(): Place? {
        val lastPlace = weatherRepository.getLastWeatherPlace() ?: return null

        if (lastPlace.isCurrentLocation) return null

        if (!lastPlace.isSwedishPlace(localeProvider.swedishCountryCode)) {
            return null
        }

        return placeRepository.getPlaceByLatLon(lastPlace.latitude, lastPlace.longitude)
    }

    /**
     * Reads the current value once. Priority runs as follows: a user-selected swim location that
     * is not the current-location entry; else null when GPS is on; else the saved
     * SwimSelectedLocation setting; else the forecast place. Example: no selection, GPS off and no
     * saved setting, with a forecast place present, gives that place's coordinates.
     */
    private suspend fun getStoredPlaceCoordinates(
        gpsEnabled: Boolean,
        sharingPlace: Place?,
    ): Coordinates? = swimRepository.observeUserSelectedSwimLocation().value
        ?.takeIf { it.isMyCurrentLocation.not() }
        ?.coordinates
        ?: if (gpsEnabled) {
            // With a live fix, the live fix becomes the only coordinate source.
            null
        } else {
            localSettingsRepository.getByKey(LocalSettingsRepositoryContract.LocalSettingsKey.SwimSelectedLocation)
                ?: sharingPlace?.coordinates
        }

    private fun WeatherPlaceData.SelectedPlace.isSwedishPlace(swedishCountryCode: String): Boolean = countryCode == swedishCountryCode

    /**
     * A null region becomes an empty subtext in the stored item.
     */
    private suspend fun saveManuallySelectedForecastPlaceAsRecent(
        sharingPlace: Place,
    ) = swimRepository.saveRegularSwimRecentPlace(
        RegularPlaceSearchResultItem(
            name = sharingPlace.name,
            subtext = sharingPlace.region.orEmpty(),
            coordinates = sharingPlace.coordinates,
        ),
    )
}
