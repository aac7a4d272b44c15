/*
 * Builds a PollenRepository directly from an in-memory local source and a remote source on the
 * local server. The local source's clock is a lambda that reads a local variable, so the test
 * moves time by reassigning that variable. It fetches the stations and two forecasts through the
 * repository, then checks the local source directly. A forecast must still be cached 14 minutes
 * after the fetch and gone at 16 minutes, and the station list must be gone by then as well.
 */
package se.braleria.weatherapp.ui.pollen

import android.app.Application
import date.DateProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import se.braleria.weatherapp.data.repository.pollen.PollenRepository
import se.braleria.weatherapp.data.repository.pollen.PollenRepositoryContract.ColorScheme
import se.braleria.weatherapp.data.repository.pollen.datasource.PollenInMemoryLocalDataSource
import se.braleria.weatherapp.data.repository.pollen.datasource.PollenRemoteDataSource
import se.braleria.weatherapp.ui.warnings.LocalServerRule
import se.braleria.weatherapp.util.locale.LocaleProvider
import java.util.Date

/** Pollen stations and a station's forecast from the server; a station's forecast is kept 15 minutes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PollenStationsCacheTest {

    @get:Rule
    val server = LocalServerRule()

    @Test
    fun stationsAndForecastCachedFifteenMinutes() = runBlocking {
        // The DateProvider lambda reads this var on every call, so assigning now moves the data
        // source's clock without any real waiting.
        var now = Date()
        val locale = LocaleProvider()
        val local = PollenInMemoryLocalDataSource(locale, PollenInMemoryLocalDataSource.Config(), DateProvider { now })
        val repository = PollenRepository(local, PollenRemoteDataSource(server.api(RuntimeEnvironment.getApplication()), locale))

        // Fetched through the repository so results pass through the in-memory source that the
        // later checks read directly.
        val stations = repository.listStations(false)
        assertTrue(stations.size >= 2)
        val first = repository.getStation(stations[0].id!!, ColorScheme.Light, false)
        val second = repository.getStation(stations[1].id!!, ColorScheme.Light, false)
        assertEquals(stations[0].name, first?.name)
        // Two different station ids must give different forecasts.
        assertNotEquals(first, second)
        assertTrue(first!!.types.isNotEmpty())

        // At 14 minutes after the fetch the entry is still within its 15 minutes and must still be
        // returned.
        now = Date(now.time + 14 * 60_000)
        assertNotNull(local.getStation(stations[0].id!!, ColorScheme.Light))
        // Two more minutes puts the clock at 16 minutes, past the limit, so the same lookup must
        // now return null.
        now = Date(now.time + 2 * 60_000)
        assertNull(local.getStation(stations[0].id!!, ColorScheme.Light))
        // The cached station list is also gone once the clock reaches 16 minutes.
        assertNull(local.listStations())
    }
}
