/*
 * Checks the golf course details path in two ways. One test syncs a course's forecast through the
 * sync use case, reads it back from the observe use case's flow, and then feeds it to
 * PlaceDetailsState to build the rows a screen would show. The other builds a state from one
 * hand-made hour to check how the row's hour label is taken from the timestamp. Both tests take
 * their dependencies from the global Koin context, which the Robolectric application starts.
 */
package se.braleria.weatherapp.ui.golf

import golf.details.items.ItemHour
import golf.details.items.ItemSeeFullForecast
import golf.details.items.ItemSunrise
import golf.details.items.ItemSunset
import golf.details.viewmodel.PlaceDetailsState
import golf.model.GolfDetails
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import org.robolectric.RuntimeEnvironment
import se.braleria.weatherapp.domain.golf.usecase.ObserveGolfPlaceDetailsUseCase
import se.braleria.weatherapp.domain.golf.usecase.SyncGolfPlaceDetailsUseCase
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.util.locale.LocaleProvider
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.weather.WeatherFormatter
import java.text.NumberFormat
import yj.WeatherComboState

/** Golf details: the course's hourly forecast is fetched, stored and shown as hour rows with sun times and a link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class GolfDetailsTest : ScreenTest() {
    @Test
    fun syncedForecastBecomesHourRowsWithStickyHeader() = runBlocking {
        val koin = GlobalContext.get()
        val lat = 59.409
        val lon = 18.077
        // Sync has to finish before the observe flow is read, so the stored details exist, and
        // both calls use the same coordinates.
        koin.get<SyncGolfPlaceDetailsUseCase>().execute(SyncGolfPlaceDetailsUseCase.RequestParam(lat, lon))
        // first { it.data != null } skips any emission whose data is still null, so the test waits
        // for the stored details instead of failing on an early empty one.
        val details = koin.get<ObserveGolfPlaceDetailsUseCase>()
            .execute(ObserveGolfPlaceDetailsUseCase.RequestParam(lat, lon)).first { it.data != null }.data!!

        // At least 24 hour items means at least a full day of hours came through from the server.
        assertTrue(details.items.count { it is GolfDetails.ForecastItem.Hour } >= 24)
        assertTrue(details.items.any { it is GolfDetails.ForecastItem.Sunrise || it is GolfDetails.ForecastItem.Sunset })

        val app = RuntimeEnvironment.getApplication()
        val formatter = WeatherFormatter(ResourcesProvider(app), LocaleProvider(), NumberFormat.getInstance())
        // The state is filled through setForecast before buildState, and only a Ready result is
        // accepted; the cast fails on any other state.
        val state = PlaceDetailsState(formatter, koin.get(), {}, {}).apply { setForecast(details) }.buildState()
        val ready = state as WeatherComboState.Ready
        assertNotNull(ready.itemsHeader)
        assertTrue(ready.items.count { it is ItemHour } >= 24)
        assertTrue(ready.items.any { it is ItemSunrise || it is ItemSunset })
        // The see-full-forecast row is required only when the details carry a fullForecast.
        assertTrue(details.fullForecast == null || ready.items.any { it is ItemSeeFullForecast })
    }

    @Test
    fun hourRowShowsTheHourOfTheCoursesClock() {
        // The timestamp has a +01:00 offset, and the expected label "05" is the hour on that
        // offset's clock, not the hour converted to the device's zone.
        val hour = GolfDetails.ForecastItem.Hour("2026-12-19T05:00:00+01:00", "wx_clear_night", "-2°", "-5°", "0.0", true, "3 (6)", 200)
        val koin = GlobalContext.get()
        val state = PlaceDetailsState(koin.get(), koin.get(), {}, {})
            .apply { setForecast(GolfDetails(null, null, listOf(hour), null, null, null)) }.buildState()
        assertEquals("05", (state as WeatherComboState.Ready).items.filterIsInstance<ItemHour>().single().hour)
    }
}
