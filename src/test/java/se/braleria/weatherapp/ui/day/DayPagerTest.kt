/*
 * Launches DayActivity in Robolectric for a place and a day position, waits until a resumed
 * DayDetailsFragment has rows, and then checks those rows, the hour screen an hour row starts, and
 * each day card's probability texts. openDay and the probability helper pick the page the same
 * way, as the resumed DayDetailsFragment whose adapter holds items. Each wait drives the main
 * looper and sleeps briefly so background loading can finish, and gives up after 20 seconds.
 */
package se.braleria.weatherapp.ui.day

import android.content.Intent
import app.userflow.putParcelableExtra
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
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
import se.braleria.weatherapp.ui.warnings.awaitMain
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import weather.hours.items.ItemHour

/** A day opens its page in the day pager: the day card, the day's hours and the footer, and an hour row opens that hour. */
@RunWith(RobolectricTestRunner::class)
class DayPagerTest : ScreenTest() {
    /**
     * A getter, so the application is read from Robolectric at each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Returns the activity and its shown page; the launch args carry the place and the day
     * position, and the controller is kept in opened.
     */
    private fun openDay(id: String, name: String, position: Int): Pair<DayActivity, DayDetailsFragment> {
        val intent = Intent(app, DayActivity::class.java)
        intent.putParcelableExtra(DayActivityLaunchArgs(PlaceArgs(id, name, null, "Sweden"), position))
        val activity = Robolectric.buildActivity(DayActivity::class.java, intent).setup().also { opened += it }.get()
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            // Runs the queued main-thread work; the sleep below leaves time for work off the main
            // thread.
            shadowOf(Looper.getMainLooper()).idle()
            // The pager can hold more than one DayDetailsFragment, so only the resumed one with
            // rows counts as the shown page.
            val page = activity.supportFragmentManager.fragments.filterIsInstance<DayDetailsFragment>()
                .firstOrNull { it.isResumed && it.adapter.itemCount > 0 }
            if (page != null) return activity to page
            // Fails with an IllegalStateException once 20 seconds have passed without a loaded
            // page.
            check(System.currentTimeMillis() < deadline) { "day page did not load" }
            Thread.sleep(50)
        }
    }

    /**
     * The list last submitted to the page's adapter, not just the rows laid out on screen.
     */
    private fun rows(page: DayDetailsFragment): List<RecyclerItem> = page.adapter.currentList

    /** The shown page's day card: the server's fractions of one as the app's mapping shows them, "Likely (63%)". */
    private fun dayCardProbabilities(activity: DayActivity): List<String> {
        val page = awaitMain {
            activity.supportFragmentManager.fragments.filterIsInstance<DayDetailsFragment>()
                .firstOrNull { it.isResumed && it.adapter.itemCount > 0 }
        }
        // The card's views are looked up in the recycler of the page found above.
        val recycler = page.requireView().findViewById<RecyclerView>(R.id.day_details_recycler)!!
        // Position 0 is the day card; scrolling there lets it be bound, and the view holder is
        // waited for because it is null until laid out.
        recycler.scrollToPosition(0)
        val card = awaitMain { recycler.findViewHolderForAdapterPosition(0)?.itemView }
        // Precipitation first, then thunder, so each day adds two texts in that order.
        return listOf(R.id.precipitation_probability_value, R.id.thunder_probability_value)
            .map { card.findViewById<TextView>(it)!!.text.toString() }
    }

    @Test
    fun dayPageListsTheDayAndAnHourRowOpensThatHour() {
        // Opens Stockholm at day position 1.
        val (_, stockholm) = openDay("1001", "Stockholm", 1)
        val items = rows(stockholm)
        // The day card comes first and the footer last, with the hour rows between them.
        assertTrue(items.first() is ItemDayDetails)
        assertTrue(items.last() is ItemFooter)
        val hours = items.filterIsInstance<ItemHour>()
        assertTrue(hours.isNotEmpty())

        val recycler = stockholm.requireView().findViewById<RecyclerView>(R.id.day_details_recycler)!!
        // The index in the submitted list is the row's adapter position.
        val index = items.indexOf(hours.first())
        recycler.scrollToPosition(index)
        // Idling lays out the scrolled recycler, so the view holder looked up next exists before
        // it is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        recycler.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the intent the click recorded on the shadow application.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(HourActivity::class.java.name, started.component!!.className)
        // The hour launch args must point back to the day details, to the same place, and to the
        // first hour's time.
        val hour = HourActivityLaunchArgs.fromIntent(started)
        assertTrue(hour.isFromDayDetails)
        assertEquals("1001", hour.hourDetailsData.placeId)
        assertEquals(hours.first().hourData.time, hour.hourDetailsData.datetime)

        // Same position for another place: its day card must differ from Stockholm's.
        val (_, kiruna) = openDay("1016", "Kiruna", 1)
        assertNotEquals(items.first(), rows(kiruna).first())
    }

    @Test
    fun dayCardsShowPrecipitationAndThunderProbabilitiesWithin0To100Percent() {
        val (activity, _) = openDay("1001", "Stockholm", 0)
        val pager = activity.findViewById<ViewPager2>(R.id.day_details_view_pager)!!
        // Walks every day page; setCurrentItem without smooth scrolling switches straight to that
        // page.
        val percents = (0 until pager.adapter!!.itemCount).flatMap { day ->
            pager.setCurrentItem(day, false)
            dayCardProbabilities(activity).map { text ->
                Regex("""\((\d+)%\)""").find(text)?.groupValues?.get(1)?.toInt() ?: error("no percentage in '$text'")
            }
        }
        // Every percentage must lie in 0..100; the message lists them all.
        assertTrue("$percents", percents.all { it in 0..100 })
        // At least one day must show a chance above zero.
        assertTrue("no day with rain or thunder likely at all: $percents", percents.any { it > 0 })
    }
}
