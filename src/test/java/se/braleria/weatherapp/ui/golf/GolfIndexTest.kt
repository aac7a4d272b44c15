/*
 * Exercises the golf course list at three levels: the observe and search use cases against the
 * local server through Koin, the index activity's search field read back through its RecyclerView
 * rows, and the mapping from the list DTO to ad placements. The first test depends on the order of
 * its calls within one run. The first observe call for Stockholm emits exactly once, while the
 * second emits twice: the stored list first, then the fresh one. The search step then reuses a
 * course name taken from that first result.
 */
package se.braleria.weatherapp.ui.golf

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import geo.Coordinates2
import golf.model.GolfAdPlacement
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.golf.GolfAdDto
import se.braleria.weatherapp.data.network.golf.GolfAdKeyword
import se.braleria.weatherapp.data.network.golf.GolfAdKeywords
import se.braleria.weatherapp.data.network.golf.GolfChangeLocationPopupDto
import se.braleria.weatherapp.data.network.golf.GolfListDto
import se.braleria.weatherapp.data.network.golf.GolfListItemDto
import se.braleria.weatherapp.data.network.golf.toEntity
import se.braleria.weatherapp.data.repository.golf.toAdPlacements
import se.braleria.weatherapp.domain.golf.usecase.ObserveGolfPlacesUseCase
import se.braleria.weatherapp.domain.golf.usecase.SearchGolfPlacesUseCase
import se.braleria.weatherapp.ui.golf.index.GolfIndexActivity
import se.braleria.weatherapp.ui.golf.index.GolfIndexLaunchArgs
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.rowTexts
import se.braleria.weatherapp.ui.warnings.waitFor

/** Golf index: courses near the location from the local server, cached for the next visit, and searchable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class GolfIndexTest : ScreenTest() {
    @Test
    fun coursesNearTheLocationAreListedCachedAndSearchable() = runBlocking {
        val koin = GlobalContext.get()
        val observe = koin.get<ObserveGolfPlacesUseCase>()
        // The second argument is null in both requests, and the two coordinates lie far apart,
        // near Stockholm and in Skåne.
        val stockholm = ObserveGolfPlacesUseCase.RequestParam(Coordinates2(59.33, 18.07), null)
        val skane = ObserveGolfPlacesUseCase.RequestParam(Coordinates2(55.40, 12.83), null)

        val nearStockholm = observe.observe(stockholm).toList()
        assertEquals(1, nearStockholm.size)
        val courses = nearStockholm.single().items
        assertTrue(courses.isNotEmpty() && nearStockholm.single().heading != null)
        // Different first course names for the two places show that the coordinates reach the
        // server and change the list it returns.
        assertNotEquals(courses.first().name, observe.observe(skane).first().items.first().name)

        // A second visit shows the stored list first, then the fresh one.
        val again = observe.observe(stockholm).toList()
        assertEquals(2, again.size)
        // The stored emission must hold the first visit's course names in the same order.
        assertEquals(courses.map { it.name }, again.first().items.map { it.name })

        val hits = koin.get<SearchGolfPlacesUseCase>()
            .execute(SearchGolfPlacesUseCase.RequestParam(courses.first().name.take(6)))
        assertTrue(hits.searchResultItems.any { it.name == courses.first().name })
    }

    @Test
    fun searchFieldListsTheCoursesFound() {
        // setup() takes the activity through its start-up lifecycle, and the controller is added
        // to ScreenTest's opened.
        val activity = Robolectric.buildActivity(GolfIndexActivity::class.java, GolfIndexLaunchArgs().intent()).setup().also { opened += it }.get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The test waits for the heading row before typing, so the search runs against a loaded
        // index.
        waitFor("index loads") { list.rowTexts().any { it.startsWith("Golf courses near Stockholm") } }

        val input = activity.findViewById<EditText>(R.id.search_layout_input)!!
        input.requestFocus()
        // rowTexts gives each row's texts joined by "|", so the check matches the course name as a
        // whole first field of the only row left.
        input.setText("Bro")
        waitFor("search lists Bro Hof Slott GK alone") { list.rowTexts().singleOrNull()?.startsWith("Bro Hof Slott GK|") == true }
    }

    /** An ad without keywords in the list leaves the later ads their own keywords. */
    @Test
    fun anAdWithoutKeywordsLeavesTheLaterAdsTheirOwn() {
        // Builds a list item that carries only an ad. A null keyword gives an ad with no keywords
        // object at all, rather than an empty one.
        fun ad(code: String, keyword: String?) = GolfListItemDto(
            place = null,
            ad = GolfAdDto(code, "golf_list", keyword?.let { GolfAdKeywords(listOf(GolfAdKeyword("course", listOf(it)))) }),
        )
        val list = GolfListDto(
            sponsor = null, searchBox = null, heading = null, text = null,
            listItems = listOf(ad("ad1", "links"), ad("ad2", null), ad("ad3", "parkland")),
            footer = null,
            changeLocationPopup = GolfChangeLocationPopupDto(null, null, null, null, null),
        )
        // The three ads go through the same toEntity and toAdPlacements path the repository uses.
        val placements = list.toEntity(Coordinates2(59.33, 18.07), NetworkContract.Repository.ColorScheme.Light, "sv")
            .toAdPlacements()
        // The placements keep the list's order and count: ad1, ad2, ad3.
        assertEquals(listOf("ad1", "ad2", "ad3"), placements.map { it.inventoryCode })
        // ad2 maps to an empty keyword list, and ad3 keeps "parkland" instead of picking up ad1's
        // "links", so no ad's keywords carry over to a later one.
        assertEquals(emptyList<GolfAdPlacement.AdKeyword>(), placements[1].keywords)
        assertEquals(listOf(GolfAdPlacement.AdKeyword("course", listOf("parkland"))), placements[2].keywords)
    }
}
