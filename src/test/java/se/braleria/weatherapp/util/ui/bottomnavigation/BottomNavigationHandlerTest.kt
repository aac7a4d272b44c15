/*
 * Replays by hand the lifecycle Android runs when one screen starts another and the user comes
 * back. The main looper is then idled, and clicking the More tab on favourites must start
 * MoreActivity. The activity controller is added to opened, a list ScreenTest declares.
 */
package se.braleria.weatherapp.util.ui.bottomnavigation

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.favourites.FavouritesActivity
import se.braleria.weatherapp.ui.favourites.FavouritesLaunchArgs
import se.braleria.weatherapp.ui.favourites.create.FavouriteCreateActivity
import se.braleria.weatherapp.ui.more.MoreActivity
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.intent

/** The bottom bar of a screen that was left for another and come back to still opens its tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class BottomNavigationHandlerTest : ScreenTest() {
    @Test
    fun tabOpensItsScreenAfterComingBack() {
        val favourites = Robolectric.buildActivity(FavouritesActivity::class.java, FavouritesLaunchArgs().intent()).setup().also { opened += it }
        favourites.get().findViewById<View>(R.id.favourites_toolbar_add_icon)!!.performClick()
        // Built from the intent that the add icon's click started, so the create screen opens with
        // what favourites passed it.
        val create = Robolectric.buildActivity(FavouriteCreateActivity::class.java, shadowOf(favourites.get()).nextStartedActivity)
        // This is the platform's order for forward navigation: the old screen pauses, the new one
        // is created and shown, and only then does the old one stop.
        favourites.pause(); create.setup(); favourites.stop()
        // Coming back reverses it: the top screen pauses, the one below restarts and resumes, and
        // the top one stops and is destroyed.
        create.pause(); favourites.restart().resume(); create.stop().destroy()
        // Runs any work posted during the lifecycle changes before the tab is clicked.
        shadowOf(Looper.getMainLooper()).idle()

        favourites.get().findViewById<View>(R.id.more_bottom)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The add icon's start request was already taken from the queue when the create screen was
        // built, so this one comes from the tab click; null means no navigation happened.
        assertEquals(MoreActivity::class.java.name, shadowOf(favourites.get()).nextStartedActivity?.component?.className)
    }
}
