/*
 * Starts MainActivity under Robolectric and reads the Days tab through its DaysAdapter's list or
 * through its rows' texts. Before each test the takeover is marked as seen today, and each test
 * sets the device's location through ScreenTest helpers before the activity is built. Every step
 * then waits with waitFor on a condition over the adapter's list, the toolbar or the started
 * activities. The last test also stores a push place that differs from the shown one, so the Days
 * list offers a place change.
 */
package se.braleria.weatherapp.ui.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.days.DaysFragment
import app.prefs.ConsentRepository2
import app.push.ui.ItemPushChange
import items.ItemDay
import items.ItemSeasonWeather
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
import se.braleria.weatherapp.ui.days.adapter.DaysAdapter
import se.braleria.weatherapp.ui.push.confirmation.PushConfirmationActivity
import se.braleria.weatherapp.ui.push.confirmation.PushConfirmationLaunchArgs
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.allowLocationInStockholm
import se.braleria.weatherapp.ui.warnings.placeTheDevice
import se.braleria.weatherapp.ui.warnings.rowTexts
import se.braleria.weatherapp.ui.warnings.takeoverSeenToday
import se.braleria.weatherapp.ui.warnings.waitFor

/**
 * MainActivity opens on the Days tab with the day rows the local server forecasts for the device's location, and the
 * place's season card, whose cells each show their value, then their words.
 * The push change row's "Change place" opens the push confirmation for the shown place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class MainActivityDaysTest : ScreenTest() {
    /**
     * The Robolectric application, used below to grant the requested permissions.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun seenTheTakeover() = takeoverSeenToday()

    /** Starts MainActivity as the launcher does and hands back its Days tab's list. */
    private fun openDays(): Pair<MainActivity, RecyclerView> {
        // setup() takes the activity through its start-up lifecycle. Exactly one DaysFragment must
        // already be attached by then, because single() fails on none or on more than one.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        val days = activity.supportFragmentManager.fragments.filterIsInstance<DaysFragment>().single()
        return activity to days.requireView().findViewById(R.id.recycler_view)!!
    }

    @Test
    fun showsTheDayListOfTheDevicesPlace() {
        allowLocationInStockholm()
        val adapter = openDays().second.adapter as DaysAdapter
        waitFor("the day rows") { adapter.currentList.any { it is ItemDay } }
        // At least seven day rows, a week's forecast.
        assertTrue(adapter.currentList.filterIsInstance<ItemDay>().size >= 7)
    }

    @Test
    fun theSeasonCardShowsEachCellsValueThenItsWords() {
        allowLocationInStockholm()
        val list = openDays().second
        waitFor("the season card") { (list.adapter as DaysAdapter).currentList.any { it is ItemSeasonWeather } }
        // Matches the season card's texts joined by "|", for example "-3°|Average temperature|12
        // Days with rain|45%|Sunshine|4°|Water temperature". The rain count and its words share
        // one text.
        val cells = Regex("""-?\d+°\|Average temperature\|\d+ Days with rain\|\d+%\|Sunshine\|-?\d+°\|Water temperature""")
        val rows = list.rowTexts()
        // containsMatchIn allows other text around the cells, and the failure message lists every
        // row.
        assertTrue("$rows", rows.any { cells.containsMatchIn(it) })
    }

    @Test
    fun withoutAPlaceItAsksForTheLocationAndNamesThePlaceOnceAllowed() {
        // Unlike the other tests, the location is not allowed beforehand, so the activity has to
        // ask for it.
        placeTheDevice()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        waitFor("the location request") { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission!!
        assertEquals(100, request.requestCode)

        // The permission is granted on the shadow application, and the result is then delivered by
        // hand; an IntArray of zeros means each permission is PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        val title = activity.findViewById<TextView>(R.id.toolbar_title)!!
        waitFor("the place in the toolbar") { title.text.toString() == "Stockholm" }
    }

    @Test
    fun thePushRowsChangePlaceOpensThePushConfirmationForTheShownPlace() {
        allowLocationInStockholm()
        // The push place is Umeå while the device is in Stockholm, which is what makes the change
        // row appear.
        GlobalContext.get().get<ConsentRepository2>().pushPlaceId = "1012" // Umeå
        val (activity, list) = openDays()
        waitFor("the push change row") { (list.adapter as DaysAdapter).currentList.any { it is ItemPushChange } }
        assertTrue(list.rowTexts().any { "Get Umeå notifications for Stockholm?" in it })
        list.findViewById<View>(R.id.push_change_place_button)!!.performClick()
        // peekNextStartedActivity leaves the intent in place for nextStartedActivity to take
        // below.
        waitFor("the push confirmation") { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PushConfirmationActivity::class.java.name, intent.component?.className)
        // The confirmation gets the shown place's id, Stockholm's "1001", not the stored push
        // place.
        assertEquals("1001", PushConfirmationLaunchArgs.parseArgs(intent).placeId)
    }
}
