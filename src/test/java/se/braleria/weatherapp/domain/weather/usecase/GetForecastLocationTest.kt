/*
 * Tests how the forecast use case picks its place, using real repositories. Weather settings live
 * in an in-memory map. Places are looked up on the LocalServerRule's server, the cache sits on
 * that rule's database, and the device position comes from a shadowed LocationManager. Permission
 * is read from the app's real permission state, so a test must call locateAt to grant permission
 * and set a fix before it executes the use case. Koin starts in setUp, before the repositories are
 * built, and stops after each test. Each test reads only the first value the use case's flow
 * emits.
 */
package se.braleria.weatherapp.domain.weather.usecase

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.activity.result.ActivityResultLauncher
import app.di.apiModule
import date.DateProvider
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.braleria.weatherapp.data.cache.CacheRepository
import se.braleria.weatherapp.data.di.ApiModule
import se.braleria.weatherapp.data.network.weather.WeatherDto
import se.braleria.weatherapp.data.repository.place.PlaceRepository
import se.braleria.weatherapp.data.repository.place.datasource.PlaceInMemoryLocalDataSource
import se.braleria.weatherapp.data.repository.place.datasource.PlaceRemoteDataSource
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepository
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.data.repository.weather.datasource.WeatherLocalDataSource
import se.braleria.weatherapp.domain.weather.usecase.GetForecastLocationUseCase.LocationResult2
import se.braleria.weatherapp.ui.warnings.LocalServerRule
import se.braleria.weatherapp.util.location.PlatformLocationProvider
import se.braleria.weatherapp.util.permissions.PermissionsChecker
import se.braleria.weatherapp.util.time.TimeInspector
import se.braleria.weatherapp.util.time.TimeParserImpl
import se.braleria.weatherapp.util.time.TimeProvider

/**
 * The forecast picks its place: the selected place first, else the place the local server finds at the device's
 * location, which is stored as the last forecast place; without permission and history it reports the denial.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetForecastLocationTest {
    @get:Rule
    val server = LocalServerRule()

    private val app: Application = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val permissions = object : PermissionsChecker {
        // This returns false until locateAt grants the permission, and the denial test relies on
        // that.
        override fun canAccessLocation() =
            app.checkSelfPermission(ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // GPS always counts as on, so only the permission decides whether the device location is
        // used.
        override fun isGPSProviderEnabled() = true
        override fun isNotificationPermissionGranted() = true
        // The request methods do nothing because the tests grant the permission themselves through
        // the shadow.
        override fun requestLocationPermission(activity: Activity) = Unit
        override fun requestLocationPermission(
            activity: Activity,
            successfulAction: ActivityResultLauncher<Array<String>>,
            rationaleCallback: ActivityResultLauncher<Intent>,
        ) = Unit
        override fun forceGrantingLocationPermission(activity: Activity, successfulAction: ActivityResultLauncher<Intent>) = Unit
        override fun requestNotificationPermission(activity: Activity) = Unit
    }
    /**
     * Settings are kept in memory, keyed by the key objects. A value saved under a key comes back
     * from getByKey, a key never saved gives null, and getUpdatedAt always gives null.
     */
    private val settings = object : LocalSettingsRepositoryContract.Repository {
        val values = HashMap<Any, Any?>()
        override suspend fun <T> deleteByKey(key: LocalSettingsRepositoryContract.LocalSettingsKey<T>) {
            values.remove(key)
        }
        @Suppress("UNCHECKED_CAST")
        override suspend fun <T> getByKey(key: LocalSettingsRepositoryContract.LocalSettingsKey<T>): T? = values[key] as T?
        override suspend fun getUpdatedAt(key: LocalSettingsRepositoryContract.LocalSettingsKey<*>): Date? = null
        override suspend fun <T> save(key: LocalSettingsRepositoryContract.LocalSettingsKey<T>, value: T) {
            values[key] = value
        }
    }
    private val weather = WeatherRepository(
        object : WeatherRepositoryContract.RemoteDataSource {
            // Any attempt to fetch weather fails with "not asked". These tests exercise only the
            // choice of place.
            override suspend fun getWeather(lat: Double, lon: Double): WeatherDto = error("not asked")
        },
        WeatherLocalDataSource(WeatherLocalDataSource.Config(), DateProvider { Date() }),
        settings,
        TimeInspector(TimeParserImpl(), TimeProvider()),
    )
    /**
     * These are built in setUp, once the rule has prepared its server and database and Koin is
     * running.
     */
    private lateinit var places: PlaceRepository
    private lateinit var useCase: GetForecastLocationUseCase

    @Before
    fun setUp() {
        // Room's type converters read the app's Gson through Koin.
        startKoin { modules(ApiModule().apiModule()) }
        places = PlaceRepository(PlaceRemoteDataSource(server.api(app)), PlaceInMemoryLocalDataSource())
        val cache = server.database.let {
            CacheRepository(it.placeUIDao(), it.recentDao(), it.favouriteDao(), it.reviewDao(), it.visitedDao(), TimeProvider())
        }
        // The use case gets the same weather repository the tests query, so the place it stores
        // can be read back through `weather`.
        useCase = GetForecastLocationUseCase(weather, PlatformLocationProvider(locationManager, permissions), places, cache)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun locateAt(latitude: Double, longitude: Double) {
        // Permission is granted before the fix is simulated. The fix carries the current
        // wall-clock time.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        })
    }

    @Test
    fun theDeviceLocationGivesTheServersNearestPlaceAndTheSelectedPlaceWins() = runBlocking {
        locateAt(59.3293, 18.0686)
        // If the result is not a Success, the cast throws and the test fails.
        val stockholm = useCase.execute().first() as LocationResult2.Success
        assertEquals(true, stockholm.isCurrentLocation)
        // The place found at the device location is stored as the last forecast place.
        assertEquals(stockholm.place.id, weather.getLastWeatherPlace()?.id)

        locateAt(57.7089, 11.9746)
        val gothenburg = useCase.execute().first() as LocationResult2.Success
        // A second fix gives a different place, so the use case reads the device location again
        // instead of reusing the stored place.
        assertNotEquals(stockholm.place.id, gothenburg.place.id)

        weather.setSelectedWeatherPlace(stockholm.place)
        // The expected value is built from the place alone. The result for a selected place must
        // therefore carry Success's other fields at their defaults.
        assertEquals(LocationResult2.Success(stockholm.place), useCase.execute().first())
    }

    @Test
    fun withoutPermissionOrHistoryThePermissionIsAskedFor() = runBlocking {
        // With a new settings map, no granted permission and no selected or stored place, the
        // first emission reports the denial.
        assertEquals(LocationResult2.LocationPermissionDenied, useCase.execute().first())
    }

    /** A country, region and name the server knows no place by give no place, not an exception. */
    @Test
    fun aNameTheServerHasNoPlaceForGivesNoPlace() = runBlocking {
        // The lookup gets lower-case, hyphenated country and region names, and a name the server
        // does not know.
        assertNull(places.getPlaceByCountryRegionName("sweden", "stockholms-lan", "nowhere"))
    }
}
