package se.braleria.weatherapp.ui.hours

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.hours.HoursFragment
import app.timeunit.TimeScale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.hour.HourActivity
import se.braleria.weatherapp.ui.hour.HourActivityLaunchArgs
import se.braleria.weatherapp.ui.hours.adapter.HoursAdapter
import se.braleria.weatherapp.ui.main.MainActivity
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.rowTexts
import weather.hours.items.ItemHour
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** A place's Hours tab lists the local server's hours for it, today's coming hours first, and an hour row opens that hour. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class HoursTabTest : ScreenTest() {
    private fun openHours(id: String, name: String): RecyclerView {
        // The launch args' page (Hours) is the one MainActivity opens on.
        val activity = openPlace(id, name, TimeScale.Hours).get()
        // Until the launch's place is stored as the selected one, the place opened before it is loaded first: the list
        // is this place's once the tab's model holds its forecast and the list shows the model's items.
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val fragment = activity.supportFragmentManager.fragments.filterIsInstance<HoursFragment>().firstOrNull()
            val list = fragment?.view?.findViewById<RecyclerView>(R.id.recycler_view)
            val items = fragment?.let { runBlocking { it.hoursViewModel.getVisibleRangeFlow().first() } }?.first
            if (fragment != null && list != null && items != null &&
                fragment.hoursViewModel.getCurrentHourDetails()?.id == id &&
                (list.adapter as HoursAdapter).currentList == items && items.any { it is ItemHour }
            ) return list
            check(System.currentTimeMillis() < deadline) { "hours did not load" }
            Thread.sleep(50)
        }
    }

    private val RecyclerView.hours get() = (adapter as HoursAdapter).currentList.filterIsInstance<ItemHour>()

    @Test
    fun hoursTabListsThePlacesHoursAndAnHourOpensIt() {
        val opening = OffsetDateTime.now()
        val stockholm = openHours("1001", "Stockholm")
        val hours = stockholm.hours
        assertTrue(hours.size >= 24)
        // The current hour has begun (at any time of day), so the first row is the next whole hour, not tomorrow's 00.
        val first = OffsetDateTime.parse(hours.first().hourData.time)
        assertTrue("first hour $first", first.isAfter(opening) && !first.isAfter(OffsetDateTime.now().plusHours(1)))
        val index = (stockholm.adapter as HoursAdapter).currentList.indexOf(hours.first())
        stockholm.scrollToPosition(index)
        shadowOf(Looper.getMainLooper()).idle()
        stockholm.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HourActivity::class.java.name, started.component!!.className)
        val details = HourActivityLaunchArgs.fromIntent(started).hourDetailsData
        assertEquals("1001", details.placeId)
        assertEquals(hours.first().hourData.time, details.datetime)

        assertNotEquals(hours.map { it.hourData }, openHours("1016", "Kiruna").hours.map { it.hourData })
    }

    @Test
    fun aSunRowShowsTheEventsTimeBelowItsHoursRow() {
        val rows = openHours("1001", "Stockholm").rowTexts()
        val sun = rows.indexOfFirst { it.contains("Sunrise") || it.contains("Sunset") }
        // A readable time ("|Sunrise|08:42"), not the server's timestamp, in the hour whose own forecast row
        // ("08|2°|-3°|0|6 (9)") stays the last hour row above it (an ad may stand between them).
        val time = Regex("\\|Sun(rise|set)\\|(\\d\\d):\\d\\d").matchEntire(rows.getOrElse(sun) { "" })
        val hourAbove = rows.take(sun.coerceAtLeast(0)).lastOrNull { it.contains("°|") }?.split("|")?.get(0)
        assertTrue(rows.joinToString("\n"), time != null && hourAbove == time.groupValues[2])
    }
}
