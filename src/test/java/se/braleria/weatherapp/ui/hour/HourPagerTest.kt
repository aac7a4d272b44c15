package se.braleria.weatherapp.ui.hour

import android.app.Application
import android.os.Looper
import ad.recycler.AdData
import ad.recycler.AdRepository2
import app.di.coreModule
import app.di.createForecastModule
import app.di.sponsorModule
import app.hourforecast.PageState
import app.place.Place
import com.google.firebase.crashlytics.FirebaseCrashlytics
import date.DateProvider
import extras.LibraryExtrasInitializer
import geo.Coordinates2
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.braleria.weatherapp.data.di.ApiModule
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.NetworkRepository
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepository
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.data.repository.weather.datasource.WeatherLocalDataSource
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorModule
import se.braleria.weatherapp.ui.warnings.LocalServerRule
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import se.braleria.weatherapp.util.locale.LocaleProvider
import se.braleria.weatherapp.util.resources.ResourcesProvider
import yf.createHoursModule

/** The hour pager opens on the tapped hour of the local server's forecast, and a page or an arrow moves to an hour with its neighbours. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HourPagerTest {

    @get:Rule
    val server = LocalServerRule()

    private lateinit var koin: Koin

    private fun place(id: String, lat: Double, lon: Double) = Place(
        id, id, Place.PlaceType.REGULAR, Coordinates2(lat, lon), null, "Sweden", null, "SE",
        null, null, null, null, "Europe/Stockholm", emptyList(), emptyList(), null, null, emptyList(),
    )

    private val places = listOf(place("stockholm", 59.33, 18.06), place("kiruna", 67.86, 20.23))

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        val appApi = server.appApi(app)
        LibraryExtrasInitializer().initialize(app)
        val errorReporter = ErrorReporter(FirebaseCrashlytics.getInstance())
        val remote = object : WeatherRepositoryContract.RemoteDataSource {
            override suspend fun getWeather(lat: Double, lon: Double) = appApi.getWeather(lat.toString(), lon.toString())
        }
        val settings = object : LocalSettingsRepositoryContract.Repository {
            override suspend fun <T> deleteByKey(key: LocalSettingsRepositoryContract.LocalSettingsKey<T>) = Unit
            override suspend fun <T> getByKey(key: LocalSettingsRepositoryContract.LocalSettingsKey<T>): T? = null
            override suspend fun getUpdatedAt(key: LocalSettingsRepositoryContract.LocalSettingsKey<*>): Date? = null
            override suspend fun <T> save(key: LocalSettingsRepositoryContract.LocalSettingsKey<T>, value: T) = Unit
        }
        val placeRepository = object : PlaceRepositoryContract.Repository {
            override suspend fun getPlaceById(placeId: String, forcePlaceUpdateIfAround: Boolean) = places.firstOrNull { it.id == placeId }
            override suspend fun search(searchPhrase: String, placeType: PlaceRepositoryContract.PlaceCategory, limit: Int, list: List<String>?) = emptyList<Place>()
            override suspend fun getPlaceByLatLon(latitude: Double, longitude: Double, refresh: Boolean): Place? = null
            override suspend fun listPopularPlaces(placeCategory: PlaceRepositoryContract.PlaceCategory, coordinatesString: String?) = emptyList<Place>()
            override suspend fun listPlacesByCategory(latitude: Double, longitude: Double, category: PlaceRepositoryContract.PlaceCategory) = emptyList<Place>()
            override suspend fun getPlaceByCountryRegionName(country: String, region: String, placeName: String, placeCategory: PlaceRepositoryContract.PlaceCategory?, limit: Int?): Place? = null
        }
        val noAds = object : AdRepository2 {
            override fun isAdsFree() = MutableStateFlow(false)
            override suspend fun getAdvertisingId(): String? = null
            override suspend fun requestContentDisplayAd(adData: AdData) = null
        }
        val network = NetworkRepository(server.api(app), appApi, ApiModule().let { it.provideThirdPartyTrackingApi(it.provideKlartHttpClient(app)) }, LocaleProvider())
        val locale = LocaleProvider()
        val resources = ResourcesProvider(app)
        koin = startKoin {
            modules(coreModule(), createForecastModule(), createHoursModule(), SponsorModule().sponsorModule(), module {
                single { locale }
                single { DispatcherProvider() }
                single { errorReporter }
                single { AnalyticsRepository(emptyList(), errorReporter) }
                single<AdRepository2> { noAds }
                single<NetworkContract.Repository> { network }
                single<PlaceRepositoryContract.Repository> { placeRepository }
                single<WeatherRepositoryContract.Repository> {
                    WeatherRepository(remote, WeatherLocalDataSource(WeatherLocalDataSource.Config(), DateProvider { Date() }), settings, get())
                }
                single { ForecastFormatter(get(), get(), resources, locale) }
            })
        }.koin
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun HourViewModel.loaded(): PageState.Loaded {
        val deadline = System.currentTimeMillis() + 15_000
        while (state.value !is PageState.Loaded && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return state.value as PageState.Loaded
    }

    // Opens the pager as an hour row does: on the place's last hour.
    private fun open(placeId: String): HourViewModel {
        val place = places.first { it.id == placeId }
        val weather = runBlocking {
            koin.get<WeatherRepositoryContract.Repository>().getWeather(placeId, place.coordinates.latitude, place.coordinates.longitude)
        }
        val lastHour = weather.regular.days.last().steps.last { it.hasNoSunEvent() }.time.from!!
        return koin.get<HourViewModel> { parametersOf(HourViewModel.Arguments(placeId, placeId, null, "Sweden", lastHour, false)) }
            .apply { loadHours() }
    }

    @Test
    fun opensOnTheTappedHourAndStepsThroughItsNeighbours() {
        val stockholm = open("stockholm")
        val opened = stockholm.loaded()
        val pages = opened.pages
        assertTrue(pages.size > 4)
        assertEquals(pages.lastIndex, opened.selectedPageIndex)
        assertEquals(pages[pages.lastIndex - 1].timeLabel, opened.consecutiveDaysHours.previous)
        assertEquals(null, opened.consecutiveDaysHours.next)

        stockholm.selectPage(2)
        val swiped = stockholm.loaded()
        assertEquals(pages[2].forecastSummary, swiped.selectedDatetime)
        assertEquals(pages[1].timeLabel, swiped.consecutiveDaysHours.previous)
        assertEquals(pages[3].timeLabel, swiped.consecutiveDaysHours.next)

        stockholm.selectNextHour()
        assertEquals(3, stockholm.loaded().selectedPageIndex)

        val kiruna = open("kiruna").loaded()
        assertNotEquals(pages.map { it.forecast.temperature }, kiruna.pages.map { it.forecast.temperature })
    }
}
