/*
 * Runs the travel list activity against the local server. The first test checks that the first
 * page holds ten destinations, that load more appends new distinct ones after them, and that
 * tapping a row starts the detail activity; the second observes the adapter and checks that load
 * more is reported as a single insertion after the first page. Both wait with awaitMain while
 * advancing the main looper's clock, and add their controllers to opened so the base class tears
 * them down.
 */
package se.braleria.weatherapp.ui.travel

import android.os.Looper.getMainLooper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.travel.detail.TravelDetailActivity
import se.braleria.weatherapp.ui.travel.main.TravelActivity
import se.braleria.weatherapp.ui.travel.main.TravelLaunchArgs
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.awaitMain
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.rowTexts
import java.time.Duration

/** Travel list: the filters' first choices give destinations ten a page, "load more" adds the next page, a row opens its detail. */
@RunWith(RobolectricTestRunner::class)
class TravelListTest : ScreenTest() {
    @Test
    fun tenAPageAndARowOpensItsDetail() {
        val screen = Robolectric.buildActivity(TravelActivity::class.java, TravelLaunchArgs().intent()).setup().also { opened += it }
        val activity = screen.get()
        val list = activity.findViewById<RecyclerView>(R.id.travel_recycler_data)!!
        // The filters reach the list through the spinners' first selections, which follow the layout frames; the ad
        // row among the destinations reads "Ad".
        val places = {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
            list.apply { requestLayout() }.rowTexts().filter { it.isNotBlank() && it != activity.getString(R.string.ad) }
        }
        // places() is polled until it has rows; each call advances the clock 100 ms and lays the
        // list out again.
        val first = awaitMain { places().takeIf { it.isNotEmpty() } }
        // Exactly ten destinations once blank rows and the ad row are filtered out.
        assertEquals(10, first.size)
        activity.findViewById<View>(R.id.travel_load_more_button)!!.performClick()
        val both = awaitMain { places().takeIf { it.size > 10 } }
        // The first page keeps its order ahead of the new rows, and distinct rows show that the
        // next page does not repeat it.
        assertEquals(first, both.take(10))
        assertEquals(both.size, both.distinct().size)
        // Child 0 is the first laid-out row; the started TravelDetailActivity is read from the
        // shadow.
        list.getChildAt(0).performClick()
        assertEquals(TravelDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** "Load more" tells the list that the next page's rows were inserted after the first page's, and changes none. */
    @Test
    fun loadMoreInsertsTheNextPageAfterTheFirst() {
        val activity = Robolectric.buildActivity(TravelActivity::class.java, TravelLaunchArgs().intent()).setup().also { opened += it }.get()
        val list = activity.findViewById<RecyclerView>(R.id.travel_recycler_data)!!
        // Waits until the adapter exists and holds items, advancing the clock as places() does in
        // the first test.
        val adapter = awaitMain {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
            list.apply { requestLayout() }.adapter?.takeIf { it.itemCount > 0 }
        }
        // firstPage is the adapter's own count, ad rows included, so it is the position where the
        // next page's insertion must start.
        val firstPage = adapter.itemCount
        val inserted = mutableListOf<Pair<Int, Int>>()
        val changed = mutableListOf<Pair<Int, Int>>()
        // Registered only after the first page has loaded, so every notification recorded comes
        // from the load more tap.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { changed += positionStart to itemCount }
        })
        activity.findViewById<View>(R.id.travel_load_more_button)!!.performClick()
        // The first notification of either kind ends the wait, so a change notice also stops it
        // and then fails below.
        awaitMain { inserted.firstOrNull() ?: changed.firstOrNull() }
        // Exactly one insertion at the end: with 11 items before and 21 after, the only entry must
        // be 11 to 10.
        assertEquals(listOf(firstPage to adapter.itemCount - firstPage), inserted)
        assertEquals(emptyList<Pair<Int, Int>>(), changed)
    }
}
