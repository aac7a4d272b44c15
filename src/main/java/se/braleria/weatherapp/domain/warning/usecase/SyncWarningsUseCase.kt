/*
 * Collects the device's current coordinates and the coordinates of every saved favorite place,
 * then passes both to the warning repository's synchronize call on the IO dispatcher. The location
 * and favorite lookups each catch exceptions, so a failed lookup leaves no current location or an
 * empty favorites list instead of stopping the sync.
 */
package se.braleria.weatherapp.domain.warning.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import geo.Coordinates2 as Coordinates
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import app.favoriteplace.FavoritePlace
import se.braleria.weatherapp.data.repository.favorite.FavoriteRepositoryContract
import se.braleria.weatherapp.data.repository.warning.WarningRepositoryContract
import se.braleria.weatherapp.util.location.LocationProvider
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult

@Factory
class SyncWarningsUseCase(
    private val warningRepository: WarningRepositoryContract.Repository,
    private val favoriteRepository: FavoriteRepositoryContract.Repository,
    private val locationRepository: LocationProvider,
    private val dispatcherProvider: DispatcherProvider,
) {

    /**
     * Falls back to [LocationResult.Unavailable] when the location lookup fails.
     */
    private suspend fun getCurrentLocation(): LocationResult {
        return try {
            locationRepository.getCurrentLocation(false)
        } catch (e: Exception) {
            LocationResult.Unavailable
        }
    }

    /**
     * If the favorites cannot be read, this returns an empty list, so synchronize still runs with
     * the current location alone.
     */
    private suspend fun listFavoritePlaces(): List<FavoritePlace> {
        return try {
            favoriteRepository.listFavoritePlaces()
        } catch (e: Exception) {
            emptyList()
        }
    }

    suspend fun execute(): Unit = withContext(dispatcherProvider.io) {
        // Any result other than Found, including Unavailable from a failed lookup, becomes null.
        val currentLocation: Coordinates? = when (val locationResult = getCurrentLocation()) {
            is LocationResult.Found -> locationResult.toLatLng()
            else -> null
        }

        // Only the coordinates are kept, in the order and with any duplicates the repository
        // returns.
        val favoriteLocations = listFavoritePlaces().map { place -> place.coordinates }

        warningRepository.synchronize(
            currentLocation = currentLocation,
            favoriteLocations = favoriteLocations
        )
    }
}
