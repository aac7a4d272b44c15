/*
 * Exercises the search screen in favourite mode through real activities: a plain host launches
 * SearchLaunchArgs, and the intent it starts is built into SearchActivity. Typing goes through the
 * toolbar's SearchView. Results are read from the RecyclerView's attached view holders, and the
 * chosen place comes back as the activity's result. The last test skips the search field and
 * drives SearchAdapter directly, binding one holder twice to reproduce a reused row.
 */
package se.braleria.weatherapp.ui.search

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.contentbox.ContentBoxSmallItem
import app.location.items.ItemSearchResult.SearchResultHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.contentbox.ContentBoxData
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.data.network.contentbox.ExternalMarkType
import se.braleria.weatherapp.data.network.contentbox.Heading
import se.braleria.weatherapp.data.network.contentbox.Image
import se.braleria.weatherapp.data.network.contentbox.ImageType
import se.braleria.weatherapp.data.network.contentbox.TrackingData
import se.braleria.weatherapp.ui.search.adapter.SearchAdapter
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.waitFor

/**
 * Searching for a favourite: the typed name lists the local server's places, and the one tapped goes back as the result;
 * a name that no place has shows the empty panel in the list's place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class SearchTest : ScreenTest() {
    /** Opens search for a favourite, as the favourite screen does, and waits for its search field. */
    private fun openSearch(): Pair<SearchActivity, SearchView> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SearchLaunchArgs(SearchLaunchArgs.SearchMode.Favourite).launch(host)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        var search: SearchView? = null
        // The SearchView is the action view of the toolbar's search item, so it is looked up again
        // on each check until it is found.
        waitFor("no search field") { search = activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_search)?.actionView as? SearchView; search != null }
        return activity to search!!
    }

    @Test
    fun typedNameListsPlacesAndTheTappedOneIsReturned() {
        val (activity, search) = openSearch()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Only attached children are read, and rows of any other holder type are dropped.
        fun results() = (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }
            .filterIsInstance<SearchResultHolder>()

        // Passing false sets the text without submitting it.
        search.setQuery("Göte", false)
        waitFor("no results") { results().isNotEmpty() }
        // first throws if no listed name contains Göteborg, which fails the test.
        val gothenburg = results().first { it.binding.searchLocationName.text.contains("Göteborg") }
        gothenburg.itemView.performClick()
        waitFor("search stayed open") { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // 1002 is the id of Göteborg, returned under favourite_extra.
        assertEquals("1002", shadowOf(activity).resultIntent.getStringExtra("favourite_extra"))
    }

    @Test
    fun aNameNoPlaceHasShowsTheEmptyPanelInsteadOfTheList() {
        val (activity, search) = openSearch()
        search.setQuery("zzzzqqq", false)
        val panel = activity.findViewById<View>(R.id.search_empty)!!
        waitFor("no empty panel") { panel.isShown }
        // getGlobalVisibleRect returns true only if some part of the icon is on screen, so the
        // panel's icon must actually be visible.
        assertTrue(activity.findViewById<View>(R.id.search_weather_icon)!!.getGlobalVisibleRect(Rect()))
        assertFalse(activity.findViewById<View>(R.id.recycler_view)!!.isShown)
    }

    /** A small content-box row the list reuses after a box without an image shows the image of a box that has one. */
    @Test
    fun aReusedSmallContentBoxRowShowsTheImageOfABoxThatHasOne() {
        val (activity, _) = openSearch()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        val adapter = recycler.adapter as SearchAdapter
        // Builds a small external content box whose only varying part is the image URL; the three
        // callbacks do nothing.
        fun box(imageUrl: String?) = ContentBoxSmallItem(
            ContentBoxUI.External(
                ContentBoxData(Heading("Swim tips", null, null), Image(ImageType.SMALL, imageUrl), TrackingData(emptyList(), emptyList(), null), false, false),
                ExternalMarkType.Nothing, "https://example.com/"
            ), {}, {}, {}
        )
        // The layout id is passed as the view type, so the adapter creates the small content-box
        // holder.
        val holder = adapter.createViewHolder(recycler, R.layout.item_content_box_small)
        adapter.update(listOf(box(null)))
        // The first bind uses a box without an image, which leaves the row in its no-image state.
        adapter.bindViewHolder(holder, 0)
        adapter.update(listOf(box(System.getProperty("weatherapp.server") + "skimaps/sr-are/1.png")))
        // The second bind goes to the same holder, as a recycled row would, now with an image URL
        // on the local server.
        adapter.bindViewHolder(holder, 0)

        assertEquals("image not shown", View.VISIBLE, holder.itemView.findViewById<View>(R.id.content_box_small_image)!!.visibility)
    }
}
