/*
 * Drives HourActivity the way an hour row opens it. The forecast is fetched through the weather
 * repository, one step's start time is picked, and that time goes into the launch args. Opened
 * then reads the pager, together with the resumed page's arguments and view binding. The main test
 * checks the page the pager opens on, the move made by the right arrow, and that a second place
 * shows different values. The last test maps one hand-made step to hour details to check how the
 * probabilities are rounded.
 */
package se.braleria.weatherapp.ui.hour

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.hour.details.HourDetailsFragment
import app.ui.binding.FragmentHourDetailsBinding
import app.userflow.putParcelableExtra
import app.weather.mapper.toRegularHourUI
import app.weather.regular.WeatherRegularPrecipitation
import app.weather.regular.WeatherRegularStep
import app.weather.regular.WeatherRegularStepForecast
import app.weather.regular.WeatherRegularThunder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.R
import ro.DayWeatherRepository
import se.braleria.weatherapp.data.network.weather.WeatherTimeDto
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.ui.hour.model.PageHourDetails
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.util.weather.model.HourDetailsData

/** The hour pager opens on the tapped hour of the local server's forecast, and the right arrow moves to the next hour. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class HourPagerTest : ScreenTest() {
    /**
     * Pairs the activity with the datetime it was launched for. pager is looked up again on every
     * read.
     */
    private class Opened(val activity: HourActivity, val datetime: String) {
        val pager: ViewPager2 get() = activity.findViewById<ViewPager2>(R.id.forecast_hour_details_view_pager)!!
        fun page(): Pair<PageHourDetails, FragmentHourDetailsBinding> {
            // Idling the main looper first lets pending page changes and fragment transactions
            // finish, so the resumed fragment is the current page.
            shadowOf(Looper.getMainLooper()).idle()
            // ViewPager2 can keep fragments for neighbouring pages, but only the shown page is
            // resumed.
            val fragment = activity.supportFragmentManager.fragments.filterIsInstance<HourDetailsFragment>()
                .first { it.isResumed }
            // The page's PageHourDetails is read from the "screen_args" argument. requireView
            // fails if the fragment has no view.
            return fragment.requireArguments().getParcelable("screen_args", PageHourDetails::class.java)!! to
                FragmentHourDetailsBinding.bind(fragment.requireView())
        }
    }

    // Opens the pager as an hour row does, on the tenth hour of the place's first forecast day.
    private fun open(id: String, name: String, lat: Double, lon: Double): Opened {
        val weather = runBlocking { GlobalContext.get().get<WeatherRepositoryContract.Repository>().getWeather(id, lat, lon) }
        // Steps with a sun event are filtered out, so index 10 counts only plain hour steps. It
        // throws if fewer than eleven remain or if that step has no from time.
        val datetime = weather.regular.days.flatMap { it.steps }.filter { it.hasNoSunEvent() }[10].time.from!!
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, HourActivity::class.java)
        // The launch args carry the place's id, its name and the chosen datetime.
        intent.putParcelableExtra(HourActivityLaunchArgs(HourDetailsData(id, name, null, "Sweden", null, datetime)))
        val opened = Opened(Robolectric.buildActivity(HourActivity::class.java, intent).setup().get(), datetime)
        // The hours load asynchronously, so the loop idles the main looper every 50 ms until the
        // pager has an adapter, and fails after 20 s.
        val deadline = System.currentTimeMillis() + 20_000
        while (opened.pager.adapter == null) {
            check(System.currentTimeMillis() < deadline) { "hours did not load" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return opened
    }

    @Test
    fun opensOnTheTappedHourAndTheArrowMovesToTheNext() {
        val stockholm = open("1001", "Stockholm", 59.33, 18.07)
        val (page, shown) = stockholm.page()
        // A forecastSummary equal to the launch datetime shows the pager opened on the tapped
        // hour.
        assertEquals(stockholm.datetime, page.forecastSummary)
        assertTrue(shown.maxTemp.text.isNotBlank())
        val position = stockholm.pager.currentItem
        // The right label is read before the click because it names the next page; after the move,
        // that page's timeLabel must equal it.
        val next = stockholm.activity.findViewById<TextView>(R.id.forecast_details_date_switch_label_right)!!.text.toString()

        stockholm.activity.findViewById<android.view.View>(R.id.forecast_details_date_switch_right)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(position + 1, stockholm.pager.currentItem)
        assertEquals(next, stockholm.page().first.timeLabel)

        // Kiruna's max temperature, wind and humidity must differ from Stockholm's, which shows
        // the page reads its place from the launch args.
        val kiruna = open("1016", "Kiruna", 67.86, 20.23).page().second
        assertNotEquals(
            listOf(shown.maxTemp.text, shown.wind.value.text, shown.humidity.humidityValue.text).map(Any::toString),
            listOf(kiruna.maxTemp.text, kiruna.wind.value.text, kiruna.humidity.humidityValue.text).map(Any::toString),
        )
    }

    @Test
    fun hourDetailsRoundTheThunderProbabilityAsThePrecipitations() {
        // The precipitation and the thunder both have a probability of 0.53, with their own words.
        val forecast = WeatherRegularStepForecast(null, null, null, null, WeatherRegularPrecipitation(0.4f, true, 0.53f, "Likely"),
            WeatherRegularThunder(0.53f, "Possible"), null, null, null, null, null, false)
        val hour = WeatherRegularStep(WeatherTimeDto("2026-07-01T15:00:00+02:00", null), "15", forecast, null)
        val koin = GlobalContext.get()
        // The step is mapped with toRegularHourUI and then turned into the shown details by the
        // repository, as the pager's page gets them.
        val shown = koin.get<DayWeatherRepository>().getHourDetailsForecast(hour.toRegularHourUI(koin.get()))
        // 0.53 must become "53%" for both values, appended to each word in parentheses.
        assertEquals("Likely (53%)" to "Possible (53%)", shown.precipitationProbability to shown.thunderProbability)
    }
}
