/*
 * Drives the real MainActivity under Robolectric after the allowLocationInStockholm and
 * takeoverSeenToday setup, and then finds the days fragment's list. The test waits until an ad row
 * shows its settings label and reads the creative id from the banner's ad response. The cogwheel
 * must open a sheet, found by the SubscriptionDialogFragment tag, whose creative id text is built
 * from that id. Clicking the sheet's third link must start a VIEW intent for an http address and
 * remove the sheet.
 */
package app.adsettings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import ad.recycler.ItemAd
import androidx.recyclerview.widget.RecyclerView
import app.days.DaysFragment
import com.appnexus.opensdk.BannerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.days.adapter.DaysAdapter
import se.braleria.weatherapp.ui.main.MainActivity
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.allowLocationInStockholm
import se.braleria.weatherapp.ui.warnings.takeoverSeenToday
import se.braleria.weatherapp.ui.warnings.waitFor

/**
 * The ad row of the days list: its settings label opens the ad settings sheet for that ad's creative, and the sheet's
 * settings link opens the page and closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
class AdSettingsSheetTest : ScreenTest() {

    @Test
    fun adRowsSettingsLabelShowsItsCreativeAndTheLinkOpensTheSettings() {
        allowLocationInStockholm()
        takeoverSeenToday()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        val days = activity.supportFragmentManager.fragments.filterIsInstance<DaysFragment>().single()
        val recycler = days.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        val adapter = recycler.adapter as DaysAdapter
        // The first wait only needs an ad row in the adapter's list; whether it is shown is
        // checked in the next wait.
        waitFor("the ad row") { adapter.currentList.any { it is ItemAd } }
        var ad: ItemAd.ViewHolder? = null
        // The list may be rebuilt while the ad loads, so the ad row is looked up again each turn.
        waitFor("the ad did not show") {
            val position = adapter.currentList.indexOfFirst { it is ItemAd }
            // Scrolling to the row makes the RecyclerView lay it out, so a view holder exists for
            // that position.
            recycler.scrollToPosition(position)
            ad = (recycler.findViewHolderForAdapterPosition(position) as? ItemAd.ViewHolder)
                ?.takeIf { it.binding.settingsLayout.visibility == View.VISIBLE }
            ad != null
        }
        // The expected id comes from the banner that sits as the ad view's first child, so the
        // check follows whatever ad actually loaded rather than a fixed value.
        val creativeId = (ad!!.binding.adBanner.getChildAt(0) as BannerAdView).adResponseInfo.creativeId

        ad!!.binding.cogwheelIcon.performClick()
        // Idling the main looper lets the pending work that shows the sheet run before the sheet
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag(SubscriptionDialogFragment::class.simpleName)!!
        val root = sheet.requireView()
        assertEquals(activity.getString(R.string.ad_settings_creative_id, creativeId), root.findViewById<TextView>(R.id.creative_id)!!.text.toString())

        root.findViewById<View>(R.id.link_3)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity is the intent fired by the link click; the null lookup below shows
        // that the same click also dismissed the sheet.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString!!.startsWith("http"))
        assertNull(activity.supportFragmentManager.findFragmentByTag(SubscriptionDialogFragment::class.simpleName))
    }
}
