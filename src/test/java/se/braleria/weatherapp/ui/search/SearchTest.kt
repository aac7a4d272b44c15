package se.braleria.weatherapp.ui.search

import android.app.Activity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.location.items.ItemSearchResult.SearchResultHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.waitFor

/** Searching for a favourite: the typed name lists the local server's places, and the one tapped goes back as the result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class SearchTest : ScreenTest() {
    @Test
    fun typedNameListsPlacesAndTheTappedOneIsReturned() {
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SearchLaunchArgs(SearchLaunchArgs.SearchMode.Favourite).launch(host)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        fun results() = (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }
            .filterIsInstance<SearchResultHolder>()
        var search: SearchView? = null
        waitFor("no search field") { search = activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_search)?.actionView as? SearchView; search != null }

        search!!.setQuery("Göte", false)
        waitFor("no results") { results().isNotEmpty() }
        val gothenburg = results().first { it.binding.searchLocationName.text.contains("Göteborg") }
        gothenburg.itemView.performClick()
        waitFor("search stayed open") { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("1002", shadowOf(activity).resultIntent.getStringExtra("favourite_extra"))
    }
}
