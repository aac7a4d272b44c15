/*
 * Stores one favourite for place "1001" under the name "Home" through the Koin repositories, then
 * opens FavouritesActivity from the intent a host activity starts. It polls the laid-out rows
 * until a temperature appears and then checks the name, the temperature text and the hidden
 * progress view. The tall h2000dp screen gives the list room to lay out its rows, since only
 * laid-out children are read.
 */
package se.braleria.weatherapp.ui.favourites

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.KlartApplication
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.cache.favourites.FavouriteTuple
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.place.toPlaceUI
import se.braleria.weatherapp.ui.warnings.ScreenTest

/** The favourites screen lists the saved places, each with its name and the local server's temperatures. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class, qualifiers = "h2000dp")
class FavouritesListTest : ScreenTest() {
    @Test
    fun savedFavouritesShowWithTheirForecast() {
        val app = RuntimeEnvironment.getApplication() as KlartApplication
        val koin = GlobalContext.get()
        runBlocking {
            val places = koin.get<PlaceRepositoryContract.Repository>()
            // The name "Home" is the custom name the row is expected to show instead of the
            // place's own name.
            koin.get<CacheContract.Repository>().addFavourite(places.getPlaceById("1001")!!.toPlaceUI(), FavouriteTuple("1001", "Home", 0, 0, 0))
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // launch only records the intent on the host; the next line builds the favourites activity
        // from it.
        FavouritesLaunchArgs().launch(host)
        val activity = Robolectric.buildActivity(FavouritesActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.favourites_recycler)!!
        val deadline = System.currentTimeMillis() + 20_000
        // Texts of one view id across the rows now attached to the recycler, with empty texts left
        // out.
        fun shownTexts(id: Int) = (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it).findViewById<TextView>(id) }
            .map { it.text.toString() }.filter { it.isNotEmpty() }
        while (shownTexts(R.id.favourite_regular_now_temp).isEmpty()) {
            check(System.currentTimeMillis() < deadline) { "favourites did not load" }
            // Moves the main looper's clock on 100 ms at a time, so delayed main-thread work runs
            // as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(listOf("Home"), shownTexts(R.id.favourite_regular_place))
        // single() also requires exactly one row with a temperature, and that text must contain a
        // degree sign.
        assertTrue(shownTexts(R.id.favourite_regular_now_temp).single().contains("°"))
        // Once the rows are shown, the progress view must not be visible.
        assertTrue(activity.findViewById<View>(R.id.favourites_progress)!!.visibility != View.VISIBLE)
    }
}
