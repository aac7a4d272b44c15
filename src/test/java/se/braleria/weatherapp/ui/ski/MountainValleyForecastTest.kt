/*
 * Checks how the mountain/valley forecast becomes list items and text, without any activity. Koin
 * supplies the app's core module plus a locale and a resources provider, and MountainValleyUseCase
 * is built by hand from the formatters. MountainValleyViewModel then turns launch args into a UI
 * state, which the first test reads after the main looper has run. Both tests also call the use
 * case directly to check formatted temperatures. Each test starts Koin itself, so tearDown must
 * stop it.
 */
package se.braleria.weatherapp.ui.ski

import android.app.Application
import android.os.Looper
import app.di.coreModule
import app.format.DateFacade
import app.ski.list.ItemMountainValleyForecast
import app.ski.list.ItemMountainValleyStickyHeader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.braleria.weatherapp.data.network.ski.HourMountain
import se.braleria.weatherapp.data.network.ski.HourMountainValley
import se.braleria.weatherapp.data.network.ski.WeatherMountainValley
import se.braleria.weatherapp.ui.ski.main.formatter.SkiDateFormatter
import se.braleria.weatherapp.ui.ski.mountainvalley.MountainValleyLaunchArgs
import se.braleria.weatherapp.ui.ski.mountainvalley.MountainValleyUseCase
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import se.braleria.weatherapp.util.locale.LocaleProvider
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeInspector2
import se.braleria.weatherapp.util.time.TimeProvider
import se.braleria.weatherapp.util.weather.WeatherFormatter
import ski.mountainvalley.forecast.MountainValleyViewModel
import time.TimeParser
import java.text.NumberFormat

/** The mountain/valley screen: one sticky day header per forecast day, then one row per hour. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MountainValleyForecastTest {

    @After
    fun tearDown() {
        // Without this, the next test's startKoin would throw because a global Koin is already
        // running.
        stopKoin()
    }

    /** Koin with the app's core module and the locale and resources that the formatters read. */
    private fun startAppKoin() = startKoin {
        modules(coreModule(), module {
            single { LocaleProvider() }
            // Built on the Robolectric application, so the formatters read the app's string
            // resources.
            single { ResourcesProvider(RuntimeEnvironment.getApplication()) }
        })
    }.koin

    /**
     * Each test builds one use case; the first test gives it both to the view model and to the
     * direct checks.
     */
    private fun useCase(koin: Koin) = MountainValleyUseCase(
        ForecastFormatter(koin.get<DateFacade>(), koin.get<TimeInspector2>(), koin.get<ResourcesProvider>(), koin.get<LocaleProvider>()),
        WeatherFormatter(koin.get<ResourcesProvider>(), koin.get<LocaleProvider>(), NumberFormat.getInstance()),
    )

    @Test
    fun eachDayGetsAHeaderFollowedByItsHourRows() {
        val koin = startAppKoin()
        val resources = koin.get<ResourcesProvider>()
        val locale = koin.get<LocaleProvider>()
        val useCase = useCase(koin)
        val dates = SkiDateFormatter(locale, resources, koin.get<TimeParser>(), koin.get<TimeProvider>(), koin.get<DateFacade>())
        // Each hour uses the same time at summit and valley. Feels-like is the temperature minus 5
        // at the summit and minus 2 in the valley, so a summit of -8.0 gives -13.0.
        fun hour(at: String, summit: Double, valley: Double) = HourMountainValley(
            valley = HourMountain(at, "d100", valley, valley - 2, 180, 3.0),
            summit = HourMountain(at, "d300", summit, summit - 5, 270, 9.0),
        )
        val args = MountainValleyLaunchArgs(
            forecastsMountainValley = listOf(
                WeatherMountainValley("2026-02-10T00:00:00+01:00", listOf(
                    hour("2026-02-10T09:00:00+01:00", -8.0, -2.0),
                    hour("2026-02-10T12:00:00+01:00", -6.0, 1.0),
                )),
                WeatherMountainValley("2026-02-11T00:00:00+01:00", listOf(hour("2026-02-11T09:00:00+01:00", -9.0, -3.0))),
            ),
            skiResortName = "Fjällby",
            skiResortRegion = "Jämtland",
            skiResortCountry = "Sverige",
        )

        val viewModel = MountainValleyViewModel(args, useCase, dates)
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        // The empty collect subscribes to uiState. Idling the main looper then runs the queued
        // work, so value holds the computed state.
        scope.launch { viewModel.uiState.collect { } }
        shadowOf(Looper.getMainLooper()).idle()
        val state = viewModel.uiState.value
        // Cancelling stops the collector so that it does not outlive the test.
        scope.cancel()

        assertEquals(2, state.headers.size)
        // Two hours on the 10th and one on the 11th give header, two rows, header, one row.
        assertEquals(
            listOf(
                ItemMountainValleyStickyHeader::class, ItemMountainValleyForecast::class, ItemMountainValleyForecast::class,
                ItemMountainValleyStickyHeader::class, ItemMountainValleyForecast::class,
            ),
            state.recyclerItems.map { it::class },
        )
        // Both headers carry a non-blank date and the two dates differ, so each day's header names
        // its own day.
        assertEquals(2, state.headers.mapNotNull { it.date?.takeIf(String::isNotBlank) }.distinct().size)
        val summit = useCase.getMountainValleyForecastUI(args.forecastsMountainValley[0].hours[0].summit)
        // The first hour's summit of -8.0 shows as -8°, and its feels-like of -13.0 shows as -13°.
        assertEquals("-8°", summit.temperature)
        assertEquals("-13°", summit.temperatureFeelsLike)
    }

    /** A forecast of 21.6° shows as 22° and one of -0.7° as -1°: rounded to the nearest degree, not cut. */
    @Test
    fun aTemperatureIsRoundedToTheNearestDegree() {
        val useCase = useCase(startAppKoin())

        // The third and fourth values are the temperature and the feels-like that the assertions
        // below read.
        val hour = useCase.getMountainValleyForecastUI(HourMountain("2026-02-10T12:00:00+01:00", "d100", 21.6, -0.7, 180, 3.0))
        assertEquals("22°", hour.temperature)
        assertEquals("-1°", hour.temperatureFeelsLike)
    }
}
