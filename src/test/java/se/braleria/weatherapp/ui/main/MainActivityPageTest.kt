package se.braleria.weatherapp.ui.main

import android.content.Intent
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import app.timeunit.TimeScale
import app.userflow.putParcelableExtra
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.warnings.ScreenTest

/** A place opened on the Compare page (launch args' page) shows MainActivity on that tab, not on Days. */
@RunWith(RobolectricTestRunner::class)
class MainActivityPageTest : ScreenTest() {
    @Test
    fun opensOnTheLaunchArgsPage() {
        val app = RuntimeEnvironment.getApplication()
        val mode = MainLaunchArgs.LaunchMode.InternalNavigationWithBackStack("1001", "Stockholm", null, TimeScale.Combo)
        val intent = Intent(app, MainActivity::class.java).apply { putParcelableExtra(MainLaunchArgs(mode)) }
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened += it }
        shadowOf(Looper.getMainLooper()).idle()

        val activity = controller.get()
        assertEquals(TimeScale.Combo.position, activity.findViewById<ViewPager2>(R.id.main_view_pager)!!.currentItem)
        assertEquals(TimeScale.Combo.position, activity.findViewById<TabLayout>(R.id.main_tab_layout)!!.selectedTabPosition)
    }
}
