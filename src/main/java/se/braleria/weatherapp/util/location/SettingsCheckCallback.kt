/*
 * Handles a successful location-settings check by resuming the waiting coroutine with Satisfied,
 * without inspecting the response. A response that arrives after the continuation stops being
 * active is dropped.
 */
package se.braleria.weatherapp.util.location

import com.google.android.gms.location.LocationSettingsResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import se.braleria.weatherapp.util.location.LocationRepository.LocationSettingsState as SettingsCheckResult

internal class SettingsCheckCallback(
    private val continuation: CancellableContinuation<SettingsCheckResult>,
) : (LocationSettingsResponse) -> Unit {
    override fun invoke(response: LocationSettingsResponse) {
        onSettingsChecked(response)
    }

    private fun onSettingsChecked(response: LocationSettingsResponse) {
        if (continuation.isActive) continuation.resume(
            SettingsCheckResult.Satisfied,
        )
    }
}
