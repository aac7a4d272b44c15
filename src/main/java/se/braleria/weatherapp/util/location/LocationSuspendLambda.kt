/*
 * A suspending function object that picks the location source from a flag. True asks the
 * repository for a current location, false asks for the last known one, and the repository's
 * result is returned unchanged.
 */
package se.braleria.weatherapp.util.location

import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult as LocationResult2

internal class LocationSuspendLambda(private val useCurrentLocation: Boolean, private val repository: LocationRepository) : suspend (CoroutineScope) -> LocationResult2 {
    override suspend fun invoke(scope: CoroutineScope): LocationResult2 = when {
        useCurrentLocation -> repository.requestCurrentLocation()
        else -> repository.getLastKnownLocation()
    }
}
