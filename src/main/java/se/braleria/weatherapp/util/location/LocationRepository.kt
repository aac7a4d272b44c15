/*
 * Finds the device position through Play Services' fused location client and turns each outcome
 * into a LocationResult, forwarding any found coordinates to the widget repository.
 * getCurrentLocation first makes a two-second quick attempt. Only if that yields Unavailable does
 * it check the location settings and run a single-update request. syncCurrentLocation skips the
 * quick attempt and waits up to a minute for a fresh fix, while observeLastKnownLocation polls
 * permissions, settings and the cached location every fifteen seconds as a Flow. Every Play
 * Services task or callback becomes a suspending call through suspendCancellableCoroutine, and the
 * callback paths remove their LocationCallback on the first fix or on cancellation so updates stop
 * arriving.
 */
package se.braleria.weatherapp.util.location

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult as GmsLocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import geo.Coordinates2
import kotlin.coroutines.resume
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.repository.widget.WidgetRepositoryContract
import se.braleria.weatherapp.util.permissions.PermissionsChecker

/**
 * Repository for accessing device location data.
 *
 * Uses the Google Play Services FusedLocationProviderClient.
 *
 * Main operations:
 * 1. getCurrentLocation()     — one-shot, tries a quick fix first, then an active request
 * 2. getLastKnownLocation()   — fast cached location, may be stale
 * 3. observeLastKnownLocation() — Flow that emits last-known location at intervals
 *
 * Location settings check:
 *   Before requesting location updates, LocationSettingsRequest + SettingsClient.checkLocationSettings()
 *   verifies that location services are enabled on the device. If the settings are not
 *   satisfied, we receive a ResolvableApiException which carries an intent for the user
 *   to enable location services.
 */
@SuppressLint("MissingPermission")
@Single(binds = [LocationProvider::class])
class LocationRepository(
    internal val fusedLocationClient: FusedLocationProviderClient,
    private val settingsClient: SettingsClient,
    private val permissionsRepository: PermissionsChecker,
    private val widgetRepository: WidgetRepositoryContract.Repository,
) : LocationProvider {

    // ---------------------------------------------------------------------------
    // Result types
    // ---------------------------------------------------------------------------

    sealed class LocationResult {
        /**
         * Holds a fix as plain degrees. All three lookup paths build it from Location.latitude and
         * Location.longitude.
         */
        data class Found(val latitude: Double, val longitude: Double) : LocationResult() {
            /**
             * Latitude goes first, then longitude. This is the value updateWidgetsLocations hands
             * to the widget repository.
             */
            fun toLatLng(): Coordinates2 = Coordinates2(latitude, longitude)

            /**
             * A fix at 59.3, 18.0 prints as Resolved(latitude=59.3, longitude=18.0). The override
             * only changes log text; equality still comes from the data class fields.
             */
            override fun toString(): String = "Resolved(latitude=$latitude, longitude=$longitude)"
        }

        /** No location fix has been obtained. */
        data object Unavailable : LocationResult() {
            /**
             * Prints as LocationResult.None. It is produced by every timed-out wait, by a null fix
             * and by a failed cached lookup, and it is the only result that makes
             * getCurrentLocation go on to the settings check.
             */
            override fun toString(): String = "LocationResult.None"
        }

        /** The user has not granted location permission. */
        data object PermissionDenied : LocationResult() {
            override fun toString(): String = "LocationResult.PermissionDenied"
        }

        /** Location services are disabled; resolution is required. */
        data class ResolutionRequired(val resolvableApiException: ResolvableApiException) : LocationResult() {
            /**
             * Keeps the exception so the caller can start the system dialog from it; the printed
             * form leaves the exception out.
             */
            override fun toString(): String = "LocationResult.ResolutionRequired"
        }

        /** Location settings check or location request failed. */
        data class SettingsError(val exception: Exception) : LocationResult() {
            /**
             * Wraps both settings checks that cannot be resolved and failed getCurrentLocation
             * tasks from requestCurrentLocation. The exception text is included when printed.
             */
            override fun toString(): String = "LocationResult.SettingsError($exception)"
        }

        companion object {
            /**
             * Turns the difference of two nanosecond readings into whole milliseconds, truncating
             * toward zero. For example, now 5_250_000_000 and before 2_000_000_000 give 3250.
             */
            fun elapsedMillis(nowNanos: Long, beforeNanos: Long): Long {
                return (nowNanos - beforeNanos) / 1_000_000
            }
        }
    }

    /**
     * Result of a LocationSettingsRequest check.
     */
    internal sealed class LocationSettingsState {
        /** All required settings are already satisfied. */
        data object Satisfied : LocationSettingsState()

        /** A ResolvableApiException was returned — the user can enable via a system dialog. */
        data class Resolvable(val resolvableApiException: ResolvableApiException) : LocationSettingsState()

        /** An unexpected exception occurred during the check itself. */
        data class Unresolvable(val exception: Exception) : LocationSettingsState()
    }

    // ---------------------------------------------------------------------------
    // Location settings check
    // ---------------------------------------------------------------------------

    /**
     * Build a LocationRequest for a single high-accuracy fix.
     *
     *  - setMaxUpdates(1)                 -- stop after the first fix; we only need one.
     *  - setGranularity(PERMISSION_LEVEL) -- granularity follows the granted permission.
     *  - setWaitForAccurateLocation(true) -- wait for a fix that meets the requested accuracy.
     */
    private fun getLocationRequest(): LocationRequest {
        // The second argument is the update interval, and setMaxUpdates(1) means only the first
        // fix is delivered. The same request goes to checkLocationSettings and then to
        // requestLocation, so the settings are judged against the exact request that will run.
        return LocationRequest.Builder(
                Priority.PRIORITY_HIGH_ACCURACY,
                LocationProvider.DEFAULTS.timeoutMillis,
            )
            .setMaxUpdates(1)
            .setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
            .setWaitForAccurateLocation(true)
        .build()
    }

    /**
     * Never throws for a failed check. Every outcome maps to a LocationSettingsState, so callers
     * handle all three cases with an exhaustive when.
     */
    private suspend fun checkLocationSettings(
        settingsRequest: LocationSettingsRequest,
    ): LocationSettingsState = suspendCancellableCoroutine { continuation ->
        settingsClient
            .checkLocationSettings(settingsRequest)
            .addOnSuccessListener(
                object : OnSuccessListener<LocationSettingsResponse> {
                    // Any success counts as satisfied. The response, which may be null, is not
                    // inspected.
                    override fun onSuccess(response: LocationSettingsResponse?) {
                        continuation.resume(LocationSettingsState.Satisfied)
                    }
                },
            )
            .addOnFailureListener(
                object : OnFailureListener {
                    override fun onFailure(exception: Exception) {
                        // ResolvableApiException is thrown by Play Services when location
                        // settings do not satisfy LocationRequest — the caller can fix this
                        // by starting the intent returned by resolvableApiException.
                        if (exception is ResolvableApiException) {
                            continuation.resume(LocationSettingsState.Resolvable(exception))
                        } else {
                            // Other failures cannot be fixed through a dialog, and callers turn
                            // them into SettingsError.
                            continuation.resume(LocationSettingsState.Unresolvable(exception))
                        }
                    }
                },
            )
    }

    // ---------------------------------------------------------------------------
    // One-shot location request
    // ---------------------------------------------------------------------------

    internal suspend fun requestCurrentLocation(): LocationResult = suspendCancellableCoroutine {
        AppLogger.tag("Location").info("Requesting current location...")
        // The token lets invokeOnCancellation below abort the Play Services request when the
        // coroutine is cancelled, for instance by the two-second withTimeoutOrNull in
        // getCurrentLocation.
        val cancellationTokenSource = CancellationTokenSource()
        fusedLocationClient
            .getCurrentLocation(
                Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                cancellationTokenSource.token,
            )
            .addOnSuccessListener(
                object : OnSuccessListener<Location> {
                    // A null location on success means no fix could be computed. It maps to
                    // Unavailable, which lets getCurrentLocation fall through to the settings
                    // check and the longer request.
                    override fun onSuccess(location: Location?) {
                        it.resume(
                            location?.let { fix -> LocationResult.Found(fix.latitude, fix.longitude) }
                                ?: LocationResult.Unavailable,
                        )
                    }
                },
            )
            .addOnFailureListener(
                object : OnFailureListener {
                    override fun onFailure(exception: Exception) {
                        // A task failure becomes SettingsError, not Unavailable, so
                        // getCurrentLocation returns it directly without trying the longer
                        // request.
                        it.resume(LocationResult.SettingsError(exception))
                    }
                }
            )

        // Registered after the listeners. Cancelling the token stops Play Services from computing
        // a fix nobody will read.
        it.invokeOnCancellation { _ -> cancellationTokenSource.cancel() }
    }

    /**
     * Request a single location update.
     *
     * A LocationCallback is registered, and as soon as the first update result arrives
     * it is removed so that no further updates are delivered.
     */
    private suspend fun requestLocation(locationRequest: LocationRequest): LocationResult =
        suspendCancellableCoroutine {
            // Removing the callback during its first delivery keeps each call to one fix, even if
            // the provider would send more.
            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(result: GmsLocationResult) {
                    fusedLocationClient.removeLocationUpdates(this)
                    val location = result.lastLocation
                    // Skips resuming once the timeout in getCurrentLocation has cancelled the
                    // continuation, because resuming a finished continuation throws.
                    if (it.isActive) {
                        it.resume(
                            location?.let { fix -> LocationResult.Found(fix.latitude, fix.longitude) }
                                ?: LocationResult.Unavailable,
                        )
                    }
                }
            }

            // Callbacks arrive on the main looper, so onLocationResult runs on the main thread
            // while the suspended caller waits.
            fusedLocationClient
                .requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    // Deliver callbacks on the main thread
                    Looper.getMainLooper(),
                )

            // Runs when the caller's timeout cancels the wait. The callback is then removed so the
            // main looper gets no further updates for this request.
            it.invokeOnCancellation { cancellableCause ->
                AppLogger.tag("Location")
                    .info("Requesting current location 2... CANCELED $cancellableCause")
                // Stop listening when the request is cancelled before a fix arrives.
                fusedLocationClient.removeLocationUpdates(locationCallback)
            }
        }

    /**
     * Called when a location is obtained. Propagates the new coordinates to all active widgets and
     * enables periodic location update scheduling.
     */
    private suspend fun updateWidgetsLocations(locationResult: LocationResult) {
        // Only a fix is forwarded. PermissionDenied, Unavailable and both settings results leave
        // the widgets untouched.
        if (locationResult !is LocationResult.Found) return
        try {
            val success = widgetRepository.updateWidgetsLocation(locationResult.toLatLng())
            // Scheduled updates are switched on only when the repository reports that the location
            // was stored.
            if (!success) return
            widgetRepository.setupScheduledUpdates(true)
        } catch (e: Exception) {
            // Errors are logged and swallowed, so a widget failure never changes the
            // LocationResult returned to the caller.
            AppLogger.tag("Location").error("Update widget locations $e")
        }
    }

    // ---------------------------------------------------------------------------
    // Public API
    // ---------------------------------------------------------------------------

    override suspend fun getCurrentLocation(highAccuracy: Boolean): LocationResult {
        // Quick permission guard before hitting any Play Services API
        if (!permissionsRepository.canAccessLocation()) {
            // The also call does nothing here, because updateWidgetsLocations ignores anything but
            // Found.
            return LocationResult.PermissionDenied.also { updateWidgetsLocations(it) }
        }

        // The quick path is capped at 2000 ms. With highAccuracy it asks for a fresh fix,
        // otherwise it reads the cached last location; a timeout becomes Unavailable.
        val locationResult = withTimeoutOrNull(2000) {
            if (highAccuracy) requestCurrentLocation() else getLastKnownLocation()
        } ?: LocationResult.Unavailable

        // Found and SettingsError end here, and only Unavailable goes on. For example, a cached
        // fix returns at once, while an empty cache continues to the settings check and
        // requestLocation.
        if (locationResult !is LocationResult.Unavailable) {
            return locationResult.also { updateWidgetsLocations(it) }
        }

        // 1. Build the location request defaults
        val locationRequest = getLocationRequest()
        // 2. check if location settings are satisfied
        val settingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .build()

        // A satisfied check starts a single-update request bounded by
        // LocationProvider.timeoutMillis, and a timeout there yields Unavailable. The trailing
        // also applies to every branch, though only Found reaches the widgets.
        return when (val settingsState = checkLocationSettings(settingsRequest)) {
            is LocationSettingsState.Satisfied ->
                withTimeoutOrNull(LocationProvider.DEFAULTS.timeoutMillis) {
                    requestLocation(locationRequest)
                }
                    ?: LocationResult.Unavailable

            is LocationSettingsState.Resolvable ->
                LocationResult.ResolutionRequired(settingsState.resolvableApiException)

            is LocationSettingsState.Unresolvable ->
                LocationResult.SettingsError(settingsState.exception)
        }.also { updateWidgetsLocations(it) }
    }

    /**
     * Get the last known location from the cache — no new fix is requested.
     *
     * This returns quickly but yields [LocationResult.Unavailable] if no location is cached.
     *
     * Useful as a fallback or for showing a recent position while a new fix is pending.
     */
    suspend fun getLastKnownLocation(): LocationResult = suspendCancellableCoroutine {
        // Reads the fused provider's cached fix without requesting a new one.
        AppLogger.tag("Location").info("Using last know location...")
        fusedLocationClient
            .lastLocation
            .addOnSuccessListener(
                object : OnSuccessListener<Location> {
                    override fun onSuccess(location: Location?) {
                        it.resume(
                            location?.let { fix -> LocationResult.Found(fix.latitude, fix.longitude) }
                                ?: LocationResult.Unavailable,
                        )
                    }
                },
            )
            .addOnFailureListener(
                object : OnFailureListener {
                    override fun onFailure(exception: Exception) {
                        // A failed cache read is reported like an empty cache, never as
                        // SettingsError, so callers cannot tell the two apart.
                        it.resume(LocationResult.Unavailable)
                    }
                },
            )
    }

    /**
     * Observe the last-known location at a fixed interval (every 15 seconds).
     *
     * Emits [LocationResult.PermissionDenied] when the permission is missing or the GPS
     * provider is disabled; otherwise the location settings are checked and either the
     * last known location or the settings problem is emitted.
     */
    override fun observeLastKnownLocation(): Flow<LocationResult> = flow {
        // Build a location request so we can check whether the settings are satisfied.
        val locationRequest = getLocationRequest()
        // Built once per collection and reused on every pass, since the request never changes.
        val settingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .build()
        // Loops until the collecting coroutine is cancelled. delay is cancellable, so a
        // cancellation during the wait also ends the flow.
        while (currentCoroutineContext().isActive) {
            // Permission and GPS checks run before the settings Task, so a missing permission
            // never reaches Play Services. A disabled GPS provider is also reported as
            // PermissionDenied.
            val result = when {
                // Permission denied OR GPS provider disabled — surface that to the UI
                !permissionsRepository.canAccessLocation() ||
                        !permissionsRepository.isGPSProviderEnabled() ->
                    LocationResult.PermissionDenied
                else -> {
                    // Permission is granted but location services might still be off.
                    when (val settingsState = checkLocationSettings(settingsRequest)) {
                        is LocationSettingsState.Satisfied -> getLastKnownLocation()

                        is LocationSettingsState.Resolvable ->
                            LocationResult.ResolutionRequired(settingsState.resolvableApiException)

                        is LocationSettingsState.Unresolvable ->
                            LocationResult.SettingsError(settingsState.exception)
                    }
                }
            }
            // Each pass emits one result, even a repeat of the previous value, then waits 15 s.
            // The first emission comes straight away after the checks, and each collector runs its
            // own loop.
            emit(result)
            delay(15_000)
        }
    }

    // ---------------------------------------------------------------------------
    // Sync - widget update location path
    // ---------------------------------------------------------------------------

    /**
     * Request a fresh location (up to three updates, 60 s timeout) and propagate it to the widgets.
     *
     * @return [LocationResult.Found] with coordinates, [LocationResult.Unavailable]
     *   when no fix is available within the timeout window, or the settings problem.
     */
    override suspend fun syncCurrentLocation(): LocationResult {
        // Quick permission guard before hitting any Play Services API
        if (!permissionsRepository.canAccessLocation()) {
            return LocationResult.PermissionDenied
        }
        // Built here rather than through getLocationRequest. The 60 s interval, the three-update
        // cap and the batching delay below apply only to this sync path.
        val locationRequest = LocationRequest.Builder(
                Priority.PRIORITY_HIGH_ACCURACY,
                60_000L,
            ).apply {
                setMaxUpdates(3)
                // Fixes are not delivered more often than once per second.
                setMinUpdateIntervalMillis(1_000L) // Don't spin faster than 1 Hz
                // Lets the provider batch locations for up to 20 s, so one callback may carry
                // several fixes in result.locations.
                setMaxUpdateDelayMillis(20_000L)
                setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
                setWaitForAccurateLocation(true)
            }.build()

        val settingsRequest = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            .build()

        // Check if location settings are satisfied.
        val locationResult = when (val settingsState = checkLocationSettings(settingsRequest)) {
            is LocationSettingsState.Satisfied -> {
                // Wrap in a timeout so that if no location arrives we can still return something
                withTimeoutOrNull(60_000L) {
                    // Waits inside the 60 s timeout. When it expires the continuation is cancelled
                    // and invokeOnCancellation removes the callback.
                    suspendCancellableCoroutine<LocationResult> {
                        val callbacks = mutableListOf<Location>()
                        // Request location updates and attempt to obtain a fix
                        val locationCallback = object : LocationCallback() {
                            override fun onLocationResult(result: GmsLocationResult) {
                                callbacks.addAll(result.locations)
                                // A batch with no locations returns early and keeps the callback
                                // registered for the next delivery. The first non-empty batch
                                // resumes with its newest location; for example, a batch of three
                                // fixes gives the third.
                                val location = callbacks.lastOrNull() ?: return
                                fusedLocationClient.removeLocationUpdates(this)
                                // Stops a callback that arrives after the timeout from resuming an
                                // already cancelled continuation.
                                if (it.isActive) {
                                    it.resume(LocationResult.Found(location.latitude, location.longitude))
                                }
                            }
                        }

                        fusedLocationClient
                            .requestLocationUpdates(
                                locationRequest,
                                locationCallback,
                                Looper.getMainLooper(),
                            )

                        // Also runs when the caller's own scope is cancelled, so no callback stays
                        // registered on the main looper.
                        it.invokeOnCancellation {
                            fusedLocationClient.removeLocationUpdates(locationCallback)
                        }
                    }
                } ?: LocationResult.Unavailable
            }

            is LocationSettingsState.Resolvable ->
                LocationResult.ResolutionRequired(settingsState.resolvableApiException)

            is LocationSettingsState.Unresolvable ->
                LocationResult.SettingsError(settingsState.exception)
        }

        // Only Found updates the widgets and, when they store it, turns on scheduled widget
        // updates. Every other result is returned unchanged.
        return locationResult.also { updateWidgetsLocations(it) }
    }
}
