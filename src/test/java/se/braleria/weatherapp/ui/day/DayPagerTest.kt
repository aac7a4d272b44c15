package se.braleria.weatherapp.ui.day

import android.content.Intent
import app.userflow.putParcelableExtra
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.dayDetails.DayDetailsFragment
import app.forecast.items.ItemDayDetails
import items.ItemFooter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.hour.HourActivity
import se.braleria.weatherapp.ui.hour.HourActivityLaunchArgs
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import weather.hours.items.ItemHour

/** A day opens its page in the day pager: the day card, the day's hours and the footer, and an hour row opens that hour. */
@RunWith(RobolectricTestRunner::class)
class DayPagerTest : ScreenTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openDay(id: String, name: String, position: Int): Pair<DayActivity, DayDetailsFragment> {
        val intent = Intent(app, DayActivity::class.java)
        intent.putParcelableExtra(DayActivityLaunchArgs(PlaceArgs(id, name, null, "Sweden"), position))
        val activity = Robolectric.buildActivity(DayActivity::class.java, intent).setup().also { opened += it }.get()
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val page = activity.supportFragmentManager.fragments.filterIsInstance<DayDetailsFragment>()
                .firstOrNull { it.isResumed && it.adapter.itemCount > 0 }
            if (page != null) return activity to page
            check(System.currentTimeMillis() < deadline) { "day page did not load" }
            Thread.sleep(50)
        }
    }

    private fun rows(page: DayDetailsFragment): List<RecyclerItem> = page.adapter.currentList

    @Test
    fun dayPageListsTheDayAndAnHourRowOpensThatHour() {
        val (_, stockholm) = openDay("1001", "Stockholm", 1)
        val items = rows(stockholm)
        assertTrue(items.first() is ItemDayDetails)
        assertTrue(items.last() is ItemFooter)
        val hours = items.filterIsInstance<ItemHour>()
        assertTrue(hours.isNotEmpty())

        val recycler = stockholm.requireView().findViewById<RecyclerView>(R.id.day_details_recycler)!!
        val index = items.indexOf(hours.first())
        recycler.scrollToPosition(index)
        shadowOf(Looper.getMainLooper()).idle()
        recycler.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(HourActivity::class.java.name, started.component!!.className)
        val hour = HourActivityLaunchArgs.fromIntent(started)
        assertTrue(hour.isFromDayDetails)
        assertEquals("1001", hour.hourDetailsData.placeId)
        assertEquals(hours.first().hourData.time, hour.hourDetailsData.datetime)

        val (_, kiruna) = openDay("1016", "Kiruna", 1)
        assertNotEquals(items.first(), rows(kiruna).first())
    }
}
