/*
 * Covers GraphViewActivity end to end, and its GraphViewItemsBuilder on its own. The screen test
 * records the next whole hour before launch and again at the end, so a run that crosses an hour
 * boundary still passes. Hours are compared as a count of hours since the epoch in Stockholm's
 * calendar. The builder test passes in a hand-made forecast of four hourly steps that start at the
 * current hour and checks which of them become items.
 */
package se.braleria.weatherapp.ui.graph

import android.view.View
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.weather.hourly.ItemGraphHour
import app.weather.regular.WeatherRegular
import app.weather.regular.WeatherRegularDay
import app.weather.regular.WeatherRegularStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.weather.WeatherTimeDto
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.allowLocationInStockholm
import se.braleria.weatherapp.ui.warnings.awaitMain
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/** The graph screen shows the coming hours of the local server's forecast for the device's place, titled with it, from the next hour on. */
@RunWith(RobolectricTestRunner::class)
class GraphViewTest : ScreenTest() {
    @Test
    fun graphShowsTheComingHoursOfTheDevicesPlace() {
        // The next whole hour in Stockholm, as the graph counts hours (its day's date and hour of day).
        fun nextHour() = ZonedDateTime.now(ZoneId.of("Europe/Stockholm")).plusHours(1).let { it.toLocalDate().toEpochDay() * 24 + it.hour }
        val opening = nextHour()
        // The location has to be allowed before the activity is built, so the graph loads for
        // Stockholm.
        allowLocationInStockholm()
        val controller = Robolectric.buildActivity(GraphViewActivity::class.java).setup().also { opened += it }
        val activity = controller.get()

        @Suppress("UNCHECKED_CAST")
        val hours = awaitMain {
            activity.findViewById<RecyclerView>(R.id.recyclerView)
                ?.let { (it.adapter as ListAdapter<ItemGraphHour, *>).currentList }?.takeIf { it.isNotEmpty() }
        }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.recyclerView)!!.visibility)
        assertEquals("Stockholm", activity.supportActionBar!!.title)
        assertTrue(hours.size > 12)
        // Strictly increasing epoch hours means the rows are in order with no hour repeated.
        hours.zipWithNext().forEach { (a, b) -> assertTrue(a.epochHour < b.epochHour) }
        // The first row must fall between the next hour at launch and the next hour now; the
        // message shows its hour of day.
        assertTrue("first hour ${hours.first().epochHour % 24}", hours.first().epochHour in opening..nextHour())
    }

    @Test
    fun todaysComingHoursShowWhileTheCurrentHourRuns() {
        // The forecast keeps today's current hour until it ends, so today's first step has begun.
        val builder = GlobalContext.get().get<GraphViewItemsBuilder>()
        // begun is the start of the current hour; for example, 14:37 gives 14:00.
        val begun = ZonedDateTime.now(ZoneId.of("Europe/Stockholm")).truncatedTo(ChronoUnit.HOURS)
        fun at(hours: Long) = begun.plusHours(hours).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        // Four steps: 14–15, 15–16, 16–17 and 17–18 in the example, as ISO offset strings, with
        // every other field empty or null.
        val steps = (0L..3L).map { WeatherRegularStep(WeatherTimeDto(at(it), at(it + 1)), "", null, null) }
        val midnight = begun.truncatedTo(ChronoUnit.DAYS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        // The day runs from its midnight to the end of the fourth step.
        val today = WeatherRegularDay(WeatherTimeDto(midnight, at(4)), midnight, null, null, steps)

        val hours = builder.build(WeatherRegular(at(0), listOf(today)))
        // With begun at 14:00 the expected hours are 15, 16 and 17, so the step that began at
        // 14:00 gives no item even though it is still running.
        assertEquals((1L..3L).map { begun.plusHours(it).hour }, hours.map { it.hour })
    }
}
