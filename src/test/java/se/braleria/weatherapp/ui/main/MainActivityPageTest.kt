package se.braleria.weatherapp.ui.main

import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import app.timeunit.TimeScale
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.warnings.ScreenTest

/** A place opened on the Compare page (launch args' page) shows MainActivity on that tab, not on Days. */
@RunWith(RobolectricTestRunner::class)
class MainActivityPageTest : ScreenTest() {
    @Test
    fun opensOnTheLaunchArgsPage() {
        val controller = openPlace("1001", "Stockholm", TimeScale.Combo)
        shadowOf(Looper.getMainLooper()).idle()

        val activity = controller.get()
        assertEquals(TimeScale.Combo.position, activity.findViewById<ViewPager2>(R.id.main_view_pager)!!.currentItem)
        assertEquals(TimeScale.Combo.position, activity.findViewById<TabLayout>(R.id.main_tab_layout)!!.selectedTabPosition)
    }
}
