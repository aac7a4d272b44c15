package se.braleria.weatherapp.util.location

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult
import se.braleria.weatherapp.util.permissions.PermissionsChecker

/**
 * Location without Play services: the fix set through the platform's location service is the one
 * found, and nothing is read without the location permission. (PermissionsRepository waits on
 * NavigationManager, so the permission answer is read here the way it reads it.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlatformLocationProviderTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val permissions = object : PermissionsChecker {
        override fun canAccessLocation() =
            app.checkSelfPermission(ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        override fun isGPSProviderEnabled() = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        override fun isNotificationPermissionGranted() = true
        override fun requestLocationPermission(activity: Activity) = Unit
        override fun requestLocationPermission(
            activity: Activity,
            successfulAction: ActivityResultLauncher<Array<String>>,
            rationaleCallback: ActivityResultLauncher<Intent>,
        ) = Unit
        override fun forceGrantingLocationPermission(activity: Activity, successfulAction: ActivityResultLauncher<Intent>) = Unit
        override fun requestNotificationPermission(activity: Activity) = Unit
    }

    private val provider: LocationProvider = PlatformLocationProvider(locationManager, permissions)

    @Test
    fun theFixSetThroughTheLocationServiceIsFound() = runBlocking {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 59.3293
            longitude = 18.0686
            time = System.currentTimeMillis()
        })

        assertEquals(LocationResult.Found(59.3293, 18.0686), provider.getCurrentLocation(false))
        assertEquals(LocationResult.Found(59.3293, 18.0686), provider.syncCurrentLocation())
    }

    @Test
    fun withoutPermissionNoFixIsRead() = runBlocking {
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION)

        assertEquals(LocationResult.PermissionDenied, provider.getCurrentLocation(false))
    }
}
