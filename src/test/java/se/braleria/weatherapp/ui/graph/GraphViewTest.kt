package se.braleria.weatherapp.ui.graph

import android.view.View
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.weather.hourly.ItemGraphHour
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.allowLocationInStockholm
import se.braleria.weatherapp.ui.warnings.awaitMain
import java.time.ZoneId
import java.time.ZonedDateTime

/** The graph screen shows the coming hours of the local server's forecast for the device's place, titled with it, from the next hour on. */
@RunWith(RobolectricTestRunner::class)
class GraphViewTest : ScreenTest() {
    @Test
    fun graphShowsTheComingHoursOfTheDevicesPlace() {
        // The next whole hour in Stockholm, as the graph counts hours (its day's date and hour of day).
        fun nextHour() = ZonedDateTime.now(ZoneId.of("Europe/Stockholm")).plusHours(1).let { it.toLocalDate().toEpochDay() * 24 + it.hour }
        val opening = nextHour()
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
        hours.zipWithNext().forEach { (a, b) -> assertTrue(a.epochHour < b.epochHour) }
        assertTrue("first hour ${hours.first().epochHour % 24}", hours.first().epochHour in opening..nextHour())
    }
}
