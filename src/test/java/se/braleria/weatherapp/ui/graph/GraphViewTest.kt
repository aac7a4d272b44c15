package se.braleria.weatherapp.ui.graph

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.Location
import android.location.LocationManager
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.awaitMain

/** The graph screen shows the coming hours of the local server's forecast for the device's place, titled with it. */
@RunWith(RobolectricTestRunner::class)
class GraphViewTest : ScreenTest() {
    @Test
    fun graphShowsTheComingHoursOfTheDevicesPlace() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)!!).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 59.3293; longitude = 18.0686; time = System.currentTimeMillis() },
        )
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
