/*
 * Drives MainActivity, with location allowed in Stockholm, until its takeover ad shows, then
 * closes the takeover with its close label or with back and waits for the forecast's day items to
 * appear. One helper opens the screen and checks the takeover's preconditions: exactly one
 * takeover fragment, a visible container, a stored display date and no day items yet. Two more
 * find the days adapter and check the closed state. Each test opens a fresh activity and records
 * it in opened from ScreenTest.
 */
package fi

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adsettings.SubscriptionDialogFragment
import app.days.DaysFragment
import app.prefs.AppSettingsRepository
import com.appnexus.opensdk.BannerAdView
import items.ItemDay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.ads.AdView
import se.braleria.weatherapp.ui.days.adapter.DaysAdapter
import se.braleria.weatherapp.ui.main.MainActivity
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.allowLocationInStockholm
import se.braleria.weatherapp.ui.warnings.waitFor

/**
 * The forecast hands its takeover ad to the takeover slot: the filled ad covers the tabs until the person closes it,
 * with its close label or with back, and then the forecast shows; its settings label opens the ad settings for its
 * creative.
 */
@RunWith(RobolectricTestRunner::class)
class TakeoverAdTest : ScreenTest() {

    private fun openMainWithItsTakeover(): MainActivity {
        allowLocationInStockholm()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        // Exactly one takeover fragment must be attached; a second one fails here.
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<TakeoverAdFragment>().size)
        waitFor("the takeover did not show") { activity.findViewById<View>(R.id.main_takeover_ad_container)!!.visibility == View.VISIBLE }
        // By the time the takeover is visible, the settings repository must hold a display date.
        assertNotNull(GlobalContext.get().get<AppSettingsRepository>().getTakeoverAdDisplayedDate())
        // While the takeover covers the tabs, the days list holds no ItemDay.
        assertTrue(daysAdapter(activity).currentList.none { it is ItemDay })
        return activity
    }

    private fun daysAdapter(activity: MainActivity): DaysAdapter {
        // single() fails on zero or several DaysFragments, so this also checks that there is one
        // days tab.
        val days = activity.supportFragmentManager.fragments.filterIsInstance<DaysFragment>().single()
        return days.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as DaysAdapter
    }

    private fun assertTheForecastShows(activity: MainActivity) {
        waitFor("the forecast did not show") { daysAdapter(activity).currentList.any { it is ItemDay } }
        // Closed means INVISIBLE rather than GONE, so a close that hid the container with GONE
        // would fail this check.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.main_takeover_ad_container)!!.visibility)
    }

    @Test
    fun settingsLabelOpensTheAdSettingsAndTheCloseLabelClosesTheTakeover() {
        val activity = openMainWithItsTakeover()
        // The SDK's BannerAdView is the AdView's first child; its creative id is the one the
        // settings sheet must show.
        val banner = activity.findViewById<AdView>(R.id.takeover_ad_banner)!!.getChildAt(0) as BannerAdView

        activity.findViewById<View>(R.id.takeover_ad_settings_layout)!!.performClick()
        // Runs the posted fragment transaction so the sheet can be found by its tag, the dialog's
        // simple class name.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag(SubscriptionDialogFragment::class.simpleName)!!
        assertEquals(
            activity.getString(R.string.ad_settings_creative_id, banner.adResponseInfo.creativeId),
            sheet.requireView().findViewById<TextView>(R.id.creative_id)!!.text.toString(),
        )

        // Clicked after the sheet has opened; the forecast must still show afterwards.
        activity.findViewById<View>(R.id.takeover_ad_text_label)!!.performClick()
        assertTheForecastShows(activity)
    }

    @Test
    fun backClosesTheTakeoverAndStaysOnTheForecast() {
        val activity = openMainWithItsTakeover()

        // Back closes the takeover; the activity must keep running instead of finishing.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTheForecastShows(activity)
        assertFalse(activity.isFinishing)
    }
}
