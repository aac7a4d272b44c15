/*
 * Checks the maps feature without any activity. setUp starts a Koin context from the app's maps
 * and core modules, plus an inline module that supplies a network repository built on the local
 * server's clients, along with analytics, dispatchers, locale and error reporting. The tests then
 * resolve MapsViewModel and MapUseCase from that context. The maps configuration is fetched from
 * the server once per test in setUp, so every assertion compares the feature's output with the
 * server's own map types. tearDown stops Koin so the next test's startKoin finds no global context
 * still running.
 */
package se.braleria.weatherapp.ui.maps

import android.app.Application
import android.net.Uri
import android.os.Looper
import app.di.coreModule
import app.di.createMapsModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.maplibre.android.geometry.LatLngBounds
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.di.ApiModule
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.NetworkRepository
import se.braleria.weatherapp.data.network.maps.MapsConfig
import se.braleria.weatherapp.ui.map.MapLayerFilter
import se.braleria.weatherapp.ui.map.MapUseCase
import se.braleria.weatherapp.ui.warnings.LocalServerRule
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.error.ErrorReporter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import extras.LibraryExtrasInitializer
import se.braleria.weatherapp.util.locale.LocaleProvider

/** The maps screen and one map page, wired by the app's maps and core Koin modules against the local server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapsScreenTest {

    /**
     * As a JUnit rule this is applied around each test, and its api and appApi clients feed both
     * the repository and the config fetch in setUp.
     */
    @get:Rule
    val server = LocalServerRule()

    private lateinit var koin: Koin
    private lateinit var config: MapsConfig

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Wires the repository to the local server's two clients, plus a third-party tracking api
        // that ApiModule builds on its own http client.
        val network = NetworkRepository(server.api(app), server.appApi(app), ApiModule().let { it.provideThirdPartyTrackingApi(it.provideKlartHttpClient(app)) }, LocaleProvider())
        LibraryExtrasInitializer().initialize(app)
        // One reporter instance is both captured by AnalyticsRepository and registered as a
        // single, so the two share it.
        val errorReporter = ErrorReporter(FirebaseCrashlytics.getInstance())
        koin = startKoin {
            // The inline module binds the locally built repository as NetworkContract.Repository,
            // so any definition resolving that type from this context gets the local-server one.
            modules(createMapsModule(), coreModule(), module {
                single<NetworkContract.Repository> { network }
                single { AnalyticsRepository(emptyList(), errorReporter) }
                single { DispatcherProvider() }
                single { LocaleProvider() }
                single { errorReporter }
            })
        }.koin
        // mapsConfig is a suspend call, so runBlocking waits for the server's answer before any
        // test starts.
        config = runBlocking { server.appApi(app).mapsConfig("light") }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun deepLinkOpensItsMapTypeAtThePosition() {
        // Index 1 rather than the first type, so a selected position of 1 can only come from the
        // deep link; the server config must have at least two map types.
        val mapType = config.mapTypes[1]
        // The fragment after '#' carries three slash-separated values, which the last assertion
        // expects back as zoom 7, lat 59.33 and lng 18.06.
        val uri = Uri.parse("https://www.forecast.example${mapType.deepLinkUrlPath}#7/59.33/18.06")
        // parametersOf hands the launch args to the view model's Koin definition; the deep-link
        // mode gets the URI and null as its second value.
        val viewModel = koin.get<MapsViewModel> { parametersOf(MapsLaunchArgs(MapsLaunchArgs.LaunchMode.FromDeepLink(uri, null))) }

        viewModel.loadMaps(darkMode = false)
        // Polls for up to 15 s. Each pass idles the main looper so posted work runs, then sleeps
        // 20 ms so background loading can progress.
        val deadline = System.currentTimeMillis() + 15_000
        while (viewModel.uiState.value !is ResourceState.Ready && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // If the state is still not Ready at the deadline, this cast throws and the test fails
        // here.
        val data = (viewModel.uiState.value as ResourceState.Ready).data
        // The view model must keep every map type from the server, in the server's order.
        assertEquals(config.mapTypes.map { it.id }, data.config.mapTypes.map { it.id })
        assertEquals(1, data.selectedMapPosition)
        // The three values stay strings exactly as written in the fragment; the !! fails the test
        // if no deep-link data was parsed.
        assertEquals(listOf("7", "59.33", "18.06"), data.deepLinkData!!.let { listOf(it.zoom, it.lat, it.lng) })
    }

    @Test
    fun sliderPicksEachLayersTimeAndLabelsIt() {
        val mapUseCase = koin.get<MapUseCase>()
        val mapType = config.mapTypes.first()
        // MapLibre's from takes north, east, south and west, so these bounds cover latitudes 55.5
        // to 69 and longitudes 11 to 24.
        val sweden = LatLngBounds.from(69.0, 24.0, 55.5, 11.0)

        val initial = mapUseCase.sliderInitialData(mapType)
        val layers = mapUseCase.activeLayersInBounds(mapType, sweden)
        // Progress data is asked for at the slider's own initial position, as if the user had not
        // moved it yet.
        val progress = mapUseCase.sliderProgressData(mapType, layers, initial.progress)

        // The initial slider must be shown, must have a positive max, and must start within
        // 0..max.
        assertTrue(initial.shouldShow && initial.max > 0 && initial.progress in 0..initial.max)
        // Over these bounds, one active layer is expected per layer group of the map type.
        assertEquals(mapType.layerGroups.size, layers.size)
        // Filters come back paired with their layers, in the same order as activeLayersInBounds
        // returned them.
        assertEquals(layers, progress.mapFiltersForLayers.map { it.first })
        // The is check binds tighter than ==, so this compares two booleans: a Fill filter for
        // exactly the fill layers and for no others.
        assertTrue(progress.mapFiltersForLayers.all { (layer, filter) -> filter is MapLayerFilter.Fill == layer.isFillLayer })
        assertTrue(progress.dayName.isNotBlank() && progress.date.isNotBlank())
        // The time label must be two digits, a colon and two digits, for example "06:00".
        assertTrue(progress.hourMinutes.matches(Regex("\\d{2}:\\d{2}")))
    }
}
