/*
 * Turns a failed location-settings check into a LocationSettingsState for a waiting coroutine. A
 * ResolvableApiException becomes Resolvable and carries the exception. Any other exception becomes
 * Unresolvable. Nothing is resumed once the continuation is no longer active.
 */
package se.braleria.weatherapp.util.location

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import se.braleria.weatherapp.util.location.LocationRepository.LocationSettingsState as SettingsCheckResult

internal class GetLocationFailureListener(
    private val continuation: CancellableContinuation<SettingsCheckResult>,
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        if (continuation.isActive) {
            when (exception) {
                is ResolvableApiException -> continuation.resume(SettingsCheckResult.Resolvable(exception))
                else -> continuation.resume(SettingsCheckResult.Unresolvable(exception))
            }
        }
    }
}
