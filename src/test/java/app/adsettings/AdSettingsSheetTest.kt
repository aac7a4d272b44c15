package app.adsettings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.more.MoreActivity

/** The ad settings sheet shows the ad's creative id, and its settings link opens the page and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
class AdSettingsSheetTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun showsCreativeIdAndOpensTheSettingsLink() {
        val activity = Robolectric.buildActivity(MoreActivity::class.java).setup().get()
        AdSettingsLaunchArgs("4711").showDialog(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag(SubscriptionDialogFragment::class.simpleName)!!
        val root = sheet.requireView()

        assertEquals(activity.getString(R.string.ad_settings_creative_id, "4711"), root.findViewById<TextView>(R.id.creative_id)!!.text.toString())
        root.findViewById<View>(R.id.link_3)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString!!.startsWith("http"))
        assertNull(activity.supportFragmentManager.findFragmentByTag(SubscriptionDialogFragment::class.simpleName))
    }
}
