/*
 * Tests WeatherRepository with a fake remote that parses a fixed JSON forecast with Gson, the real
 * in-memory local source, and a settings store that keeps nothing. The JSON is built around the
 * current hour: one day two days back, and today with one past hour and two coming ones, so the
 * checks show what the repository keeps. One test counts remote calls across two reads; the other
 * makes a forced refresh fail and then reads again.
 */
package se.braleria.weatherapp.data.repository.weather

import android.app.Application
import app.weather.mapper.toRegularUI
import com.google.gson.Gson
import date.DateProvider
import java.io.IOException
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.data.network.weather.WeatherDto
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.data.repository.weather.datasource.WeatherLocalDataSource
import se.braleria.weatherapp.util.time.TimeInspector
import se.braleria.weatherapp.util.time.TimeParserImpl
import se.braleria.weatherapp.util.time.TimeProvider

/** The forecast tabs load a place's weather once, without the days and hours already over. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherRepositoryTest {

    /**
     * Truncating to the hour keeps step times on whole hours; now is read once, so every time in
     * the JSON comes from the same instant.
     */
    private val now = OffsetDateTime.now().truncatedTo(ChronoUnit.HOURS)

    /**
     * One hourly step from now+h to now+h+1 with a maximum temperature of 10+h: for h = 1 and 2
     * that gives 11 and 12, for h = -2 it gives 8.
     */
    private fun step(h: Long) = """{"time":{"from":"${now.plusHours(h)}","to":"${now.plusHours(h + 1)}"},
        "timeLabel":"${now.plusHours(h).hour}","forecast":{"symbol":{"icon":"d300","description":"Cloudy"},
        "temperature":{"max":${10 + h}},"temperatureFeelsLike":{"max":${8 + h}},
        "precipitation":{"amount":0.0,"nonZero":true,"probability":{"value":0.4,"description":"Some"}},
        "thunder":{"probability":0.1,"probabilityDescription":"Low"},
        "wind":{"fromDirection":90.0,"speed":4.4,"speedOfGust":8.6,"fromDirectionDescription":"From E","speedDescription":"Light"},
        "uv":{"index":2.0,"indexDescription":"Low"},"cloudAreaFraction":0.5,"relativeHumidity":0.8,
        "airPressureAtSeaLevel":1012.0,"incompleteData":false},"sunEvent":null}"""

    /**
     * A day whose midnight is now plus d days, spanning 12 hours on each side, with one step per
     * given hour offset.
     */
    private fun day(d: Long, vararg hours: Long) = """{"time":{"from":"${now.plusDays(d).minusHours(12)}",
        "to":"${now.plusDays(d).plusHours(12)}"},"midnight":"${now.plusDays(d)}","astronomy":null,"forecast":null,
        "steps":[${hours.joinToString(",") { step(it) }}]}"""

    /**
     * Day -2 spans -60 h to -36 h and holds one step at -49 h, all in the past; day 0 holds steps
     * at -2, 1 and 2 h. Only the xandr ad list has a value, and the rule tags hold rain.
     */
    private val json = """{"regular":{"lastUpdateTime":"$now","days":[${day(-2, -49)},${day(0, -2, 1, 2)}]},
        "combo":{"lastUpdateTime":"$now","days":[]},"ruleTags":["rain"],
        "adKeyValuesByService":{"google":[],"xandr":[{"key":"temp","values":["11"]}]}}"""

    private val timeParser = TimeParserImpl()

    /** The repository over [remote], with its memory cache and settings that hold nothing. */
    private fun repository(remote: WeatherRepositoryContract.RemoteDataSource) = WeatherRepository(
        remote,
        WeatherLocalDataSource(WeatherLocalDataSource.Config(), DateProvider { Date() }),
        object : LocalSettingsRepositoryContract.Repository {
            // Stores nothing, so every read finds no stored setting.
            override suspend fun <T> deleteByKey(key: LocalSettingsRepositoryContract.LocalSettingsKey<T>) = Unit
            override suspend fun <T> getByKey(key: LocalSettingsRepositoryContract.LocalSettingsKey<T>): T? = null
            override suspend fun getUpdatedAt(key: LocalSettingsRepositoryContract.LocalSettingsKey<*>): Date? = null
            override suspend fun <T> save(key: LocalSettingsRepositoryContract.LocalSettingsKey<T>, value: T) = Unit
        },
        TimeInspector(timeParser, TimeProvider()),
    )

    @Test
    fun weatherIsFetchedOnceAndPastDaysAndHoursAreDropped() = runBlocking {
        // Counts remote calls to tell a cached read from a fetch.
        var calls = 0
        val remote = object : WeatherRepositoryContract.RemoteDataSource {
            override suspend fun getWeather(lat: Double, lon: Double): WeatherDto {
                calls++
                return Gson().fromJson(json, WeatherDto::class.java)
            }
        }
        val repository = repository(remote)

        repository.getWeather("place", 59.33, 18.06)
        // Same place and coordinates and no forceRefresh, so this second read must not reach the
        // remote.
        val weather = repository.getWeather("place", 59.33, 18.06)

        assertEquals(1, calls)
        val days = weather.regular.toRegularUI(timeParser).days
        // The day from two days back is gone.
        assertEquals(1, days.size)
        // The step at -2 h, with 8 degrees, is dropped; 11 and 12 remain.
        assertEquals(listOf(11, 12), days.single().hours!!.map { it.temperature })
        // Same key as the reads above; the tags and ad values come from the same JSON.
        assertEquals(listOf("rain"), repository.listWeatherRuleTags("place", 59.33, 18.06))
        assertEquals("temp", repository.getWeatherAdvertisingTag("place", 59.33, 18.06).single().key)
    }

    @Test
    fun aRefreshThatFailsKeepsTheStoredWeather() = runBlocking {
        // Set to false to make the next remote call throw.
        var online = true
        val remote = object : WeatherRepositoryContract.RemoteDataSource {
            override suspend fun getWeather(lat: Double, lon: Double): WeatherDto {
                if (!online) throw IOException("offline")
                return Gson().fromJson(json, WeatherDto::class.java)
            }
        }
        val repository = repository(remote)

        repository.getWeather("place", 59.33, 18.06)
        online = false
        // forceRefresh goes to the remote even when weather is stored, and the IOException reaches
        // the caller.
        assertTrue(runCatching { repository.getWeather("place", 59.33, 18.06, forceRefresh = true) }.isFailure)
        val weather = repository.getWeather("place", 59.33, 18.06)

        // The failed refresh left the first fetch's forecast in place.
        assertEquals(listOf(11, 12), weather.regular.toRegularUI(timeParser).days.single().hours!!.map { it.temperature })
    }
}
