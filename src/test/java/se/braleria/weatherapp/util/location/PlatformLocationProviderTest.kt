/*
 * Uses the LocationProvider that the application named in @Config registered in Koin. It drives
 * the platform LocationManager through Robolectric's shadow. One test grants fine location and
 * simulates a GPS fix; both one-shot calls must then return that fix as Found. The other denies
 * the permission and expects PermissionDenied. Koin is stopped after each test, since the next
 * test's application starts it again.
 */
package se.braleria.weatherapp.util.location

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.location.Location
import android.location.LocationManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult

/**
 * Location without Play services: the app's location provider finds the fix set through the platform's location
 * service, and reads nothing without the location permission.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class PlatformLocationProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Resolved from the context the application started when Robolectric created it, so this is
     * the app's own binding.
     */
    private val provider: LocationProvider = GlobalContext.get().get()

    @After
    fun stopApp() = stopKoin()

    @Test
    fun theFixSetThroughTheLocationServiceIsFound() = runBlocking {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        // The simulated fix is stamped with the current time, as a fresh reading would be.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 59.3293
            longitude = 18.0686
            time = System.currentTimeMillis()
        })

        // Both calls must yield the same coordinates from the one simulated fix.
        assertEquals(LocationResult.Found(59.3293, 18.0686), provider.getCurrentLocation(false))
        assertEquals(LocationResult.Found(59.3293, 18.0686), provider.syncCurrentLocation())
    }

    @Test
    fun withoutPermissionNoFixIsRead() = runBlocking {
        // With the permission denied, the expected answer is PermissionDenied rather than
        // Unavailable.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION)

        assertEquals(LocationResult.PermissionDenied, provider.getCurrentLocation(false))
    }
}
