package se.braleria.weatherapp.ui.favourites

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.favourites.items.ItemFavouriteRegularPlace.FavouriteRegularViewHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import java.time.Duration
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.cache.favourites.FavouriteTuple
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.place.toPlaceUI
import se.braleria.weatherapp.ui.warnings.LocalServerRule

/** In rearrange mode a row dragged onto another swaps them, and Done stores the new order in Room. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class, qualifiers = "h2000dp")
class FavouritesReorderTest {
    companion object {
        // A class rule, so that the app's base URLs point at the server before KlartApplication starts Koin.
        @get:ClassRule @JvmStatic val server = LocalServerRule()
    }

    @After
    fun stopApp() = stopKoin()

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { what }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun draggedRowTakesTheOtherPlaceInTheStoredOrder() {
        val app = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        val cache = koin.get<CacheContract.Repository>()
        runBlocking {
            val places = koin.get<PlaceRepositoryContract.Repository>()
            listOf("1001", "1003").forEachIndexed { position, id ->
                cache.addFavourite(places.getPlaceById(id)!!.toPlaceUI(), FavouriteTuple(id, "", 0, position, 0))
            }
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FavouritesLaunchArgs().launch(host)
        val activity = Robolectric.buildActivity(FavouritesActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.favourites_recycler)!!
        fun rows() = (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }
            .filterIsInstance<FavouriteRegularViewHolder>()
        waitFor("favourites did not load") { rows().count { it.binding.favouriteRegularNowTemp.text.isNotEmpty() } == 2 }

        activity.findViewById<android.view.View>(R.id.favourites_toolbar_rearrange_icon)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val drag = (0 until recycler.itemDecorationCount).map { recycler.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(drag) as ItemTouchHelper.Callback
        val (first, second) = rows()
        assert(callback.onMove(recycler, first, second))
        activity.findViewById<android.view.View>(R.id.favourites_toolbar_rearrange_done_label)!!.performClick()

        waitFor("order not stored") { runBlocking { cache.favouritePlacesData() }.map { it.placeUI.id } == listOf("1003", "1001") }
        assertEquals(listOf("Malmö", "Stockholm"), rows().map { it.binding.favouriteRegularPlace.text.toString() })
    }
}
