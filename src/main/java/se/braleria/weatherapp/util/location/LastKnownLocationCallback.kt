/*
 * Decides whether the last known location is recent enough to use, then resumes a waiting
 * coroutine with the outcome. The age is taken from LocationResult.elapsedMillis, using the
 * current elapsed-realtime nanoseconds and the location's own elapsed-realtime timestamp. A fresh
 * fix gives Found, while a stale or missing fix gives Unavailable.
 */
package se.braleria.weatherapp.util.location

import android.location.Location
import android.os.SystemClock
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult as LocationResult2
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult.Found
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult.Unavailable
import timber.log.Timber

internal class LastKnownLocationCallback(
    private val continuation: CancellableContinuation<LocationResult2>,
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        onLastKnownLocation(location)
    }

    private fun onLastKnownLocation(location: Location?) {
        when {
            location != null -> {
                val locationAge = LocationResult2.elapsedMillis(
                    SystemClock.elapsedRealtimeNanos(),
                    location.elapsedRealtimeNanos,
                )

                // A last known location younger than four hours is used as is
                val isFreshEnough = locationAge < 1000 * 60 * 60 * 4

                // The age is logged in whole seconds because of the integer division.
                Timber.tag("Location").d("Last know location age ${locationAge / 1000} sec isFreshEnough=$isFreshEnough $location")

                // The isActive check stops a continuation that was already cancelled or resumed
                // from being resumed again.
                if (continuation.isActive) {
                    when {
                        isFreshEnough -> {
                            continuation.resume(
                                Found(location.latitude, location.longitude),
                            )
                        }
                        else -> {
                            continuation.resume(Unavailable)
                        }
                    }
                }
            }
            else -> {
                // A null location ends as Unavailable, the same result as a stale one.
                if (continuation.isActive) {
                    continuation.resume(Unavailable)
                }
            }
        }
    }
}
