/*
 * Builds ListComboDaysUseCase from the app's real time and formatting classes and a real
 * WeatherRepository, with in-memory stubs under them, then checks the days it returns. The remote
 * stub parses a fixed JSON whose combo section holds two days from today's Tokyo midnight, the
 * settings stub stores nothing, and the place stub knows only "tokyo", whose zone is the same
 * Tokyo zone. The assertions require each day to be keyed by its midnight string, in order, and
 * only the first to carry the "Today" label.
 */
package se.braleria.weatherapp.ui.combo.usecase

import android.app.Application
import app.place.Place
import com.google.gson.Gson
import date.DateProvider
import geo.Coordinates2
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import se.braleria.weatherapp.data.network.weather.WeatherDto
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepository
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.data.repository.weather.datasource.WeatherLocalDataSource
import se.braleria.weatherapp.util.date.facade.DateFacadeImpl
import se.braleria.weatherapp.util.date.formatter.JavaTimeFormatter
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import se.braleria.weatherapp.util.locale.LocaleProvider
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeInspector
import se.braleria.weatherapp.util.time.TimeParserImpl
import se.braleria.weatherapp.util.time.TimeProvider
import se.braleria.weatherapp.util.time.converter.TimeConverterImpl

/** The combo screens list a place's days keyed by midnight, today's labelled in the place's own zone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListComboDaysUseCaseTest {

    /**
     * The JSON timestamps and the place's zone id both come from this one zone, so the forecast's
     * midnights and the place agree on it.
     */
    private val zone = ZoneId.of("Asia/Tokyo")
    /**
     * truncatedTo(DAYS) drops the time of day in Tokyo, and toOffsetDateTime keeps Tokyo's offset,
     * so every string built from it carries that offset; it is computed once, when the test
     * instance is created.
     */
    private val midnight = ZonedDateTime.now(zone).truncatedTo(ChronoUnit.DAYS).toOffsetDateTime()

    /**
     * One day of the DTO: midnight d days on, no providers or steps, and a time span up to the
     * next midnight; for example day(1) runs from midnight plus one day to midnight plus two days.
     */
    private fun day(d: Long) = """{"midnight":"${midnight.plusDays(d)}","providers":[],"steps":[],
        "time":{"from":"${midnight.plusDays(d)}","to":"${midnight.plusDays(d + 1)}"}}"""

    /**
     * Regular days are empty and the combo section holds day(0) and day(1), so the use case has
     * exactly two combo days to list.
     */
    private val json = """{"regular":{"lastUpdateTime":"$midnight","days":[]},
        "combo":{"lastUpdateTime":"$midnight","days":[${day(0)},${day(1)}]},"ruleTags":[],
        "adKeyValuesByService":{"google":[],"xandr":[]}}"""

    /**
     * Positional arguments: id "tokyo", which the request uses, and zone.id as the place's time
     * zone; the other values are fillers for this test.
     */
    private val place = Place(
        "tokyo", "Tokyo", Place.PlaceType.REGULAR, Coordinates2(35.68, 139.69), null, "Japan", null, "JP",
        null, null, null, null, zone.id, emptyList(), emptyList(), null, null, emptyList(),
    )

    @Test
    fun daysAreKeyedByMidnightAndTodayFollowsThePlaceZone() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val timeParser = TimeParserImpl()
        val timeInspector = TimeInspector(timeParser, TimeProvider())
        // Ignores the coordinates and parses the same JSON on every call, so any fetch yields the
        // two combo days.
        val remote = object : WeatherRepositoryContract.RemoteDataSource {
            override suspend fun getWeather(lat: Double, lon: Double): WeatherDto = Gson().fromJson(json, WeatherDto::class.java)
        }
        // Reads return null and writes are dropped, so the repository never sees a stored setting.
        val settings = object : LocalSettingsRepositoryContract.Repository {
            override suspend fun <T> deleteByKey(key: LocalSettingsRepositoryContract.LocalSettingsKey<T>) = Unit
            override suspend fun <T> getByKey(key: LocalSettingsRepositoryContract.LocalSettingsKey<T>): T? = null
            override suspend fun getUpdatedAt(key: LocalSettingsRepositoryContract.LocalSettingsKey<*>): Date? = null
            override suspend fun <T> save(key: LocalSettingsRepositoryContract.LocalSettingsKey<T>, value: T) = Unit
        }
        val places = object : PlaceRepositoryContract.Repository {
            // Only the id "tokyo" resolves; any other id gives null.
            override suspend fun getPlaceById(placeId: String, forcePlaceUpdateIfAround: Boolean) = place.takeIf { it.id == placeId }
            override suspend fun search(searchPhrase: String, placeType: PlaceRepositoryContract.PlaceCategory, limit: Int, list: List<String>?) = emptyList<Place>()
            override suspend fun getPlaceByLatLon(latitude: Double, longitude: Double, refresh: Boolean): Place? = null
            override suspend fun listPopularPlaces(placeCategory: PlaceRepositoryContract.PlaceCategory, coordinatesString: String?) = emptyList<Place>()
            override suspend fun listPlacesByCategory(latitude: Double, longitude: Double, category: PlaceRepositoryContract.PlaceCategory) = emptyList<Place>()
            override suspend fun getPlaceByCountryRegionName(country: String, region: String, placeName: String, placeCategory: PlaceRepositoryContract.PlaceCategory?, limit: Int?): Place? = null
        }
        val localeProvider = LocaleProvider()
        // Shares timeParser and localeProvider with timeInspector, so labels and the day check use
        // the same parsing and locale.
        val formatter = ForecastFormatter(
            DateFacadeImpl(JavaTimeFormatter(), timeParser, TimeConverterImpl(), localeProvider),
            timeInspector,
            ResourcesProvider(app),
            localeProvider,
        )
        // The local data source gets its default Config and a DateProvider that returns the
        // current time.
        val useCase = ListComboDaysUseCase(
            WeatherRepository(remote, WeatherLocalDataSource(WeatherLocalDataSource.Config(), DateProvider { Date() }), settings, timeInspector),
            places,
            formatter,
            DispatcherProvider(),
        )

        // forceRefresh = false; the days still come from the stubbed remote source through the
        // real repository.
        val days = useCase.execute(ListComboDaysUseCase.RequestParam("tokyo", forceRefresh = false)).days

        // Each day's key is the plain toString of its midnight, offset included, in the JSON's
        // order.
        assertEquals(listOf(midnight.toString(), midnight.plusDays(1).toString()), days.map { it.day })
        // The English "Today" label, so the first day must be judged as today in the place's zone.
        assertEquals("Today", days[0].label)
        // The second day, one day later, must get some other label.
        assertNotEquals("Today", days[1].label)
    }
}
