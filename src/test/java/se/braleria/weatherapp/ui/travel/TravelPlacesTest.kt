/*
 * Calls TravelRepository over a remote data source built from the rule's Api, with no activity,
 * and checks filtering, sorting and paging. A European query for June sorted descending by sun
 * percent is checked for size, filter, order and a second page that shares no place with the
 * first; a Spanish query for January sorted ascending by rainy days is checked for filter and
 * order.
 */
package se.braleria.weatherapp.ui.travel

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import se.braleria.weatherapp.data.network.NetworkContract.Repository.ColorScheme
import se.braleria.weatherapp.data.repository.travel.TravelRepository
import se.braleria.weatherapp.data.repository.travel.datasource.TravelRemoteDataSource
import se.braleria.weatherapp.ui.warnings.LocalServerRule

/** The travel list: v2/suncalc filtered by continent, country and month, sorted by an attribute, ten a page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TravelPlacesTest {

    @get:Rule
    val server = LocalServerRule()

    @Test
    fun filteredSortedAndPaged() = runBlocking {
        // The rule's api() builds a client for the app context, which reaches the local server
        // through the property the rule sets in before().
        val repository = TravelRepository(TravelRemoteDataSource(server.api(RuntimeEnvironment.getApplication())))

        val europe = repository.findTravelPlaces("eu", "", "sunpercent", "june", 0, "desc", ColorScheme.Light)
        assertEquals(10, europe.size)
        // The query passes the continent in lower case while the result's code is compared in
        // upper case, and each place carries a single month, month 6 for june.
        assertTrue(europe.all { it.continent.code == "EU" && it.months.single().month == 6 })
        // Negating the sun percents turns descending order into ascending, so sorted() must leave
        // the list unchanged.
        assertEquals(europe.map { -it.months[0].sunPercent }.sorted(), europe.map { -it.months[0].sunPercent })
        val secondPage = repository.findTravelPlaces("eu", "", "sunpercent", "june", 1, "desc", ColorScheme.Light)
        // Page 1 must give places other than page 0's, compared with the places' equals.
        assertTrue(secondPage.isNotEmpty() && secondPage.none { it in europe })

        val spain = repository.findTravelPlaces("", "es", "rainydays", "january", 0, "asc", ColorScheme.Light)
        assertTrue(spain.isNotEmpty())
        // The country filter is checked through the continent's children, where the code stays in
        // lower case.
        assertTrue(spain.all { place -> place.continent.children.any { it.code == "es" } })
        assertEquals(spain.map { it.months[0].rainyDays }.sortedBy { it }, spain.map { it.months[0].rainyDays })
    }
}
