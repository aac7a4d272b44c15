/*
 * Ends a one-shot location request. The first result that arrives while the continuation is active
 * resumes the coroutine. It resumes with Found for the result's last location, or with Unavailable
 * when that location is null. Later results are ignored once the coroutine has been resumed.
 * Availability changes are only logged.
 */
package se.braleria.weatherapp.util.location

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.CancellableContinuation
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult as LocationResult2
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult.Found
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult.Unavailable
import timber.log.Timber

class SingleLocationCallback internal constructor(
    private val continuation: CancellableContinuation<LocationResult2>,
    private val repository: LocationRepository,
) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        Timber.tag("Location").d("Requesting current location... $locationResult")

        if (continuation.isActive) {
            // Location updates are removed again if the continuation is cancelled
            when (val location = locationResult.lastLocation) {
                // The onCancellation lambda runs only if cancellation races with this resume. It
                // unregisters this same callback instance, so removal depends on passing this
                // object and not a new callback.
                null -> continuation.resume(Unavailable) { _ ->
                    repository.fusedLocationClient.removeLocationUpdates(this)
                }
                else -> continuation.resume(Found(location.latitude, location.longitude)) { _ ->
                    repository.fusedLocationClient.removeLocationUpdates(this)
                }
            }
        }
    }

    /**
     * Availability reports never resume the continuation. A request reported as unavailable keeps
     * waiting for onLocationResult.
     */
    override fun onLocationAvailability(availability: LocationAvailability) {
        super.onLocationAvailability(availability)

        Timber.tag("Location").d("onLocationAvailability $availability")
    }
}
