/*
 * Finds the device position through the platform's own LocationManager, for devices without Google
 * Play services, where LocationRepository's fused client can't answer. Every call reads the newest
 * last known fix of the enabled providers; observeLastKnownLocation repeats that every fifteen
 * seconds, as LocationRepository does.
 */
package se.braleria.weatherapp.util.location

import android.annotation.SuppressLint
import android.location.LocationManager
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult
import se.braleria.weatherapp.util.permissions.PermissionsChecker

@SuppressLint("MissingPermission")
class PlatformLocationProvider(
    private val locationManager: LocationManager,
    private val permissionsRepository: PermissionsChecker,
) : LocationProvider {

    private fun lastKnownLocation(): LocationResult {
        if (!permissionsRepository.canAccessLocation()) return LocationResult.PermissionDenied
        val fix = locationManager.getProviders(true)
            .mapNotNull { provider -> locationManager.getLastKnownLocation(provider) }
            .maxByOrNull { location -> location.time }
        return fix?.let { LocationResult.Found(it.latitude, it.longitude) } ?: LocationResult.Unavailable
    }

    override fun observeLastKnownLocation(): Flow<LocationResult> = flow {
        while (currentCoroutineContext().isActive) {
            emit(lastKnownLocation())
            delay(15_000)
        }
    }

    override suspend fun syncCurrentLocation(): LocationResult = lastKnownLocation()

    override suspend fun getCurrentLocation(force: Boolean): LocationResult = lastKnownLocation()
}
