package se.braleria.weatherapp.ui.golf

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import geo.Coordinates2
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
        val stockholm = ObserveGolfPlacesUseCase.RequestParam(Coordinates2(59.33, 18.07), null)
        val skane = ObserveGolfPlacesUseCase.RequestParam(Coordinates2(55.40, 12.83), null)

        val nearStockholm = observe.observe(stockholm).toList()
        assertEquals(1, nearStockholm.size)
        val courses = nearStockholm.single().items
        assertTrue(courses.isNotEmpty() && nearStockholm.single().heading != null)
        assertNotEquals(courses.first().name, observe.observe(skane).first().items.first().name)

        // A second visit shows the stored list first, then the fresh one.
        val again = observe.observe(stockholm).toList()
        assertEquals(2, again.size)
        assertEquals(courses.map { it.name }, again.first().items.map { it.name })

        val hits = koin.get<SearchGolfPlacesUseCase>()
            .execute(SearchGolfPlacesUseCase.RequestParam(courses.first().name.take(6)))
        assertTrue(hits.searchResultItems.any { it.name == courses.first().name })
    }

    @Test
    fun searchFieldListsTheCoursesFound() {
        val activity = Robolectric.buildActivity(GolfIndexActivity::class.java, GolfIndexLaunchArgs().intent()).setup().also { opened += it }.get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        waitFor("index loads") { list.rowTexts().any { it.startsWith("Golf courses near Stockholm") } }

        val input = activity.findViewById<EditText>(R.id.search_layout_input)!!
        input.requestFocus()
        input.setText("Bro")
        waitFor("search lists Bro Hof Slott GK alone") { list.rowTexts().singleOrNull()?.startsWith("Bro Hof Slott GK|") == true }
    }
}
