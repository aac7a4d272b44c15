package se.braleria.weatherapp.ui.forecast

import app.timeunit.TimeScale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.cache.recents.RecentType
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.awaitMain

/** Opening a place's forecast records the visit: the place's visit count and a VISITED recent place in Room. */
@RunWith(RobolectricTestRunner::class)
class ForecastSideWorkTest : ScreenTest() {
    @Test
    fun openingAPlaceRecordsTheVisit() {
        val controller = openPlace("1016", "Kiruna", TimeScale.Days)
        val cache = GlobalContext.get().get<CacheContract.Repository>()

        val recent = awaitMain { runBlocking { cache.recentPlacesWithType() }.firstOrNull { it.place.id == "1016" } }
        assertEquals(RecentType.VISITED, recent.recentType)
        // The visit is counted (once per forecast load; awaitMain fails if it never is).
        awaitMain { runBlocking { cache.countVisitsSinceDate("1016", 0) }?.takeIf { it > 0 } }
    }
}
