/*
 * Runs the favourite-create screen twice for place "1002": first adding it under the name "Work",
 * then editing it to "Office", and checks the stored favourite after each save. Each run launches
 * the screen from a host's recorded intent, waits until the place label shows the expected place,
 * types the name, taps save and waits for the activity to finish. The last checks require the edit
 * to rename the one stored favourite rather than add another.
 */
package se.braleria.weatherapp.ui.favourites.create

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.ui.favourites.create.FavouriteCreateLaunchArgs.CreateMode
import se.braleria.weatherapp.ui.warnings.ScreenTest
import java.time.Duration

/** A place is added as a favourite under the name typed, and editing it renames the stored favourite. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class FavouriteCreateTest : ScreenTest() {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * One 20-second deadline covers both the wait for the place to load and the wait for the save
     * to finish.
     */
    private fun save(mode: CreateMode, expectedPlace: String, name: String): FavouriteCreateActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FavouriteCreateLaunchArgs(mode).launch(host)
        val activity = Robolectric.buildActivity(FavouriteCreateActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val place = activity.findViewById<TextView>(R.id.favourite_create_place_name_region)!!
        val deadline = System.currentTimeMillis() + 20_000
        // The label starts with the place name; waiting for it keeps the name from being typed
        // before the place is known.
        while (!place.text.startsWith(expectedPlace)) {
            check(System.currentTimeMillis() < deadline) { "place did not load" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        activity.findViewById<EditText>(R.id.favourite_create_name_input)!!.setText(name)
        activity.findViewById<TextView>(R.id.favourite_create_save_button)!!.performClick()
        // Finishing the activity is taken as the sign that the save is done, so the cache is read
        // only afterwards.
        while (!activity.isFinishing) {
            check(System.currentTimeMillis() < deadline) { "not saved" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun addedFavouriteIsStoredAndEditingRenamesIt() = runBlocking {
        val cache = GlobalContext.get().get<CacheContract.Repository>()
        // AddSpecific for "1002", whose label begins "Göteborg".
        save(CreateMode.AddSpecific("1002"), "Göteborg", "Work")
        assertEquals("Work", cache.favouritePlaceData("1002")!!.favouriteTuple.customName)

        // Edit mode on the same id.
        save(CreateMode.Edit("1002"), "Göteborg", "Office")
        assertEquals("Office", cache.favouritePlaceData("1002")!!.favouriteTuple.customName)
        // Still one favourite after the edit.
        assertEquals(1L, cache.countFavourites())
        assertTrue(cache.isPlaceFavourite("1002"))
    }
}
