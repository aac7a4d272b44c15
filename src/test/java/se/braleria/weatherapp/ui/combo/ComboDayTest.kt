/*
 * Loads the combo days for place 1001 through ListComboDaysUseCase, the same way the combo tab
 * does. It launches ComboDayActivity for the second day. Under awaitMain it waits until the
 * resumed ComboHoursFragment's list holds combo hour items. The test then checks that the pager
 * stands on index 1 and the day label shows that day's date. The page must also list at least four
 * hours.
 */
package se.braleria.weatherapp.ui.combo

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.combo.hours.ComboHoursFragment
import app.weather.combo.ItemComboHour
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.combo.screen.day.ComboDayActivity
import se.braleria.weatherapp.ui.combo.screen.day.ComboDayActivityLaunchArgs
import se.braleria.weatherapp.ui.combo.screen.hours.adapter.ComboHoursAdapter
import se.braleria.weatherapp.ui.combo.usecase.ListComboDaysUseCase
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.awaitMain
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.util.navigation.model.PlaceArgs

/** A combo day opens on the day it was launched for, and that day's page lists the local server's combo hours. */
@RunWith(RobolectricTestRunner::class)
class ComboDayTest : ScreenTest() {
    @Test
    fun comboDayOpensOnItsDayAndListsThatDaysHours() {
        // The days as the combo tab's rows carry them (the use case loads on the IO dispatcher).
        val days = runBlocking { GlobalContext.get().get<ListComboDaysUseCase>().execute(ListComboDaysUseCase.RequestParam("1001", false)).days }
        // days[1] needs at least two days from the server, otherwise this throws
        // IndexOutOfBoundsException.
        val args = ComboDayActivityLaunchArgs(PlaceArgs("1001", "Stockholm", null, "Sweden"), days[1].day)
        val controller = Robolectric.buildActivity(ComboDayActivity::class.java, args.intent()).setup().also { opened += it }
        val activity = controller.get()

        // ViewPager2 resumes only its current page, so the resumed fragment is the one for the
        // selected day.
        val hours = awaitMain {
            activity.supportFragmentManager.fragments.filterIsInstance<ComboHoursFragment>()
                .firstOrNull { it.isResumed }?.view?.findViewById<RecyclerView>(R.id.combo_hours_recycler)
                ?.let { (it.adapter as ComboHoursAdapter).currentList.filterIsInstance<ItemComboHour>() }?.takeIf { it.isNotEmpty() }
        }
        // Index 1 matches days[1], the day passed in the launch args.
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.combo_hours_pager)!!.currentItem)
        assertEquals(days[1].date, activity.findViewById<TextView>(R.id.selected_day_label)!!.text.toString())
        // An empty list never satisfies the wait above, so this checks that the server supplied
        // enough hours.
        assertTrue(hours.size >= 4)
    }
}
