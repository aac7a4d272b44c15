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

/** The graph screen shows the coming hours of the local server's forecast for the device's place, titled with it. */
@RunWith(RobolectricTestRunner::class)
class GraphViewTest : ScreenTest() {
    @Test
    fun graphShowsTheComingHoursOfTheDevicesPlace() {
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
    }
}
