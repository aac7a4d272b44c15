/*
 * Opens MainActivity on a place through ScreenTest's openPlace with a chosen TimeScale, then
 * checks that the ViewPager2 and the TabLayout agree. TimeScale.position serves as both the pager
 * item and the tab index. The second test taps tabs the way a user does and waits for each page's
 * list to fill the screen.
 */
package se.braleria.weatherapp.ui.main

import android.graphics.Rect
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.hours.HoursFragment
import app.timeunit.TimeScale
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.waitFor
import ui.ComboForecastFragment

/** MainActivity's pages: the one the launch args ask for, and the one a tapped tab scrolls to. */
@RunWith(RobolectricTestRunner::class)
class MainActivityPageTest : ScreenTest() {
    @Test
    fun opensOnTheLaunchArgsPage() {
        val controller = openPlace("1001", "Stockholm", TimeScale.Combo)
        // Idling lets the page chosen at launch be applied before currentItem is read.
        shadowOf(Looper.getMainLooper()).idle()

        val activity = controller.get()
        assertEquals(TimeScale.Combo.position, activity.findViewById<ViewPager2>(R.id.main_view_pager)!!.currentItem)
        assertEquals(TimeScale.Combo.position, activity.findViewById<TabLayout>(R.id.main_tab_layout)!!.selectedTabPosition)
    }

    @Test
    fun aTappedTabShowsItsPagesRows() {
        val activity = openPlace("1001", "Stockholm", TimeScale.Days).get()
        val pager = activity.findViewById<ViewPager2>(R.id.main_view_pager)!!
        val tabs = activity.findViewById<TabLayout>(R.id.main_tab_layout)!!
        // The page's list, when it fills the pager's place on screen and has rows laid out.
        fun shown(list: RecyclerView?) = list?.takeIf {
            // A list counts as shown only when its visible area is as wide as the pager, so a page
            // that is still part-way scrolled fails, and it has rows laid out.
            val on = Rect()
            it.getGlobalVisibleRect(on) && on.width() == pager.width && it.childCount > 0
        }
        // Each lambda queries again on every call, because fragments and their views may appear
        // only after a tab tap; until then they give null.
        val hours = { activity.supportFragmentManager.fragments.filterIsInstance<HoursFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        val compare = { activity.supportFragmentManager.fragments.filterIsInstance<ComboForecastFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.compare_recycler_view) }

        // The tab's view is clicked rather than setting currentItem, so the tab's own listener
        // moves the pager.
        tabs.getTabAt(TimeScale.Hours.position)!!.view.performClick()
        waitFor("the Hours tab's rows") { shown(hours()) != null }
        tabs.getTabAt(TimeScale.Combo.position)!!.view.performClick()
        waitFor("the Compare tab's rows") { shown(compare()) != null }
        // After both taps the pager has to stay on the last tapped tab's page.
        assertEquals(TimeScale.Combo.position, pager.currentItem)
    }
}
