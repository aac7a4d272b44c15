/*
 * Collects location updates into a list supplied by the caller until it holds three fixes. It then
 * unregisters itself and resumes the waiting coroutine with Found for the most recent fix. The
 * list is never cleared here, so entries already in it count toward the three.
 */
package se.braleria.weatherapp.util.location

import android.location.Location
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult as LocationResult2
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult.Found
import timber.log.Timber

class SyncLocationCallback internal constructor(
    private val locations: MutableList<Location>,
    private val repository: LocationRepository,
    private val continuation: CancellableContinuation<LocationResult2>,
) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)

        Timber.tag("Location").i("Syncing current location... ${locations.size} | ${locationResult.lastLocation}")

        // A result without a last location adds nothing and does not count toward the three.
        locationResult.lastLocation?.let { currentLocation ->
            locations.add(currentLocation)
        }

        // Collects three location fixes, then resumes with the latest one
        if (locations.size >= 3) {
            Timber.tag("Location").i("Syncing current location... DONE")

            // Updates are removed before the isActive check, so they stop even if the coroutine
            // was already cancelled.
            repository.fusedLocationClient.removeLocationUpdates(this)

            // After the first resume the continuation is no longer active. An update that arrives
            // before removal takes effect still grows the list but resumes nothing.
            if (continuation.isActive) {
                // The value is the last fix added, not a mean. For example, with fixes A, B and C
                // the coroutine receives C's latitude and longitude.
                val average = locations.last()

                continuation.resume(Found(average.latitude, average.longitude))
            }
        }
    }

    override fun onLocationAvailability(availability: LocationAvailability) {
        super.onLocationAvailability(availability)

        Timber.tag("Location").i("Availability: $availability")
    }
}
