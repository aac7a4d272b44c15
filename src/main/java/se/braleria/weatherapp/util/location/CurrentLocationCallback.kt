/*
 * Turns a current-location result into a LocationResult for a waiting coroutine. A null location
 * resumes it with Unavailable, and any other location resumes it with Found carrying that
 * location's latitude and longitude.
 */
package se.braleria.weatherapp.util.location

import android.location.Location
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult as LocationResult2
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult.Found
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult.Unavailable
import timber.log.Timber

internal class CurrentLocationCallback(
    private val continuation: CancellableContinuation<LocationResult2>,
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        onCurrentLocation(location)
    }

    private fun onCurrentLocation(location: Location?) {
        when (location) {
            null -> {
                Timber.tag("Location").d("Requesting current location...None")

                // A missing location gives the same Unavailable result that
                // CurrentLocationFailureListener gives, so the caller sees one outcome for both
                // cases.
                continuation.resume(Unavailable)
            }
            else -> {
                Timber.tag("Location").d("Requesting current location...${location.latitude} ${location.longitude}")

                continuation.resume(Found(location.latitude, location.longitude))
            }
        }
    }
}
