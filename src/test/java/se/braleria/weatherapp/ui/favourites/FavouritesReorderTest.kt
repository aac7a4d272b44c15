/*
 * Stores places "1001" and "1003" as favourites at positions 0 and 1, opens the favourites screen,
 * and enters rearrange mode. Instead of sending touch events it calls the ItemTouchHelper's
 * callback to move the first row onto the second, then taps Done and waits for Room to return the
 * swapped order. A second screen opened afterwards must list the places in that order. Each wait
 * goes through waitFor with a message that names the step.
 */
package se.braleria.weatherapp.ui.favourites

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.favourites.items.ItemFavouriteRegularPlace.FavouriteRegularViewHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.cache.favourites.FavouriteTuple
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.place.toPlaceUI
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.waitFor

/** In rearrange mode each row shows its drag handle, a row dragged onto another swaps them, and Done stores the new order in Room. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class FavouritesReorderTest : ScreenTest() {
    @Test
    fun draggedRowTakesTheOtherPlaceInTheStoredOrder() {
        val koin = GlobalContext.get()
        // The same cache is read again later to check the stored order.
        val cache = koin.get<CacheContract.Repository>()
        runBlocking {
            val places = koin.get<PlaceRepositoryContract.Repository>()
            // An empty custom name leaves the rows showing the places' own names, which the last
            // assertion relies on.
            listOf("1001", "1003").forEachIndexed { position, id ->
                cache.addFavourite(places.getPlaceById(id)!!.toPlaceUI(), FavouriteTuple(id, "", 0, position, 0))
            }
        }
        // Each opened controller is added to opened and the newest activity returned.
        fun open(): FavouritesActivity {
            opened += Robolectric.buildActivity(FavouritesActivity::class.java, FavouritesLaunchArgs().intent()).setup()
            return opened.last().get() as FavouritesActivity
        }
        var activity = open()
        // Reads the activity variable on each call, so after reopening it sees the new screen;
        // rows are sorted by layout position because child order is not relied on.
        fun rows(): List<FavouriteRegularViewHolder> {
            val recycler = activity.findViewById<RecyclerView>(R.id.favourites_recycler)!!
            return (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }
                .filterIsInstance<FavouriteRegularViewHolder>().sortedBy { it.layoutPosition }
        }
        val rearrange = activity.findViewById<View>(R.id.favourites_toolbar_rearrange_icon)!!
        // The icon is offered once the count of favourites is known, as a user would see it.
        waitFor("favourites did not load") { rearrange.isEnabled && rows().count { it.binding.favouriteRegularNowTemp.text.isNotEmpty() } == 2 }
        rearrange.performClick()
        val recycler = activity.findViewById<RecyclerView>(R.id.favourites_recycler)!!
        // An attached ItemTouchHelper is registered as an item decoration, so it is found among
        // the recycler's decorations.
        fun helpers() = (0 until recycler.itemDecorationCount).map { recycler.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>()
        waitFor("no drag helper") { helpers().isNotEmpty() }
        // Every row is bound again in rearrange mode and shows its drag handle.
        waitFor("rows show no drag handle") { rows().all { it.binding.favouriteRegularRearrangeIcon.let { h -> h.isShown && h.width > 0 } } }
        val drag = helpers().single()
        // mCallback is private in ItemTouchHelper, so it is read by reflection to reach onMove.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(drag) as ItemTouchHelper.Callback
        val (first, second) = rows()
        // Moving the first row onto the second must be accepted.
        assertTrue(callback.onMove(recycler, first, second))
        // Done writes the new order; until then nothing is expected in storage.
        activity.findViewById<View>(R.id.favourites_toolbar_rearrange_done_label)!!.performClick()
        // After the swap "1003" comes first and "1001" second.
        waitFor("order not stored") { runBlocking { cache.favouritePlacesData() }.map { it.placeUI.id } == listOf("1003", "1001") }

        // Opened again, the screen lists the places in the stored order.
        activity = open()
        waitFor("favourites did not load again") { rows().count { it.binding.favouriteRegularNowTemp.text.isNotEmpty() } == 2 }
        // 1003 is Malmö and 1001 is Stockholm, so the swapped order reads Malmö then Stockholm.
        assertEquals(listOf("Malmö", "Stockholm"), rows().map { it.binding.favouriteRegularPlace.text.toString() })
    }
}
