/*
 * Handles a failed last-known-location lookup by resuming the waiting coroutine with Unavailable,
 * the same result as a missing or stale location. The failure is ignored once the continuation is
 * no longer active.
 */
package se.braleria.weatherapp.util.location

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult as LocationResult2
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult.Unavailable

internal class LastKnownLocationFailureListener(
    private val continuation: CancellableContinuation<LocationResult2>,
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        if (continuation.isActive) {
            continuation.resume(Unavailable)
        }
    }
}
