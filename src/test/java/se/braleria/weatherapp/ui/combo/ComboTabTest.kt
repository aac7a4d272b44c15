package se.braleria.weatherapp.ui.combo

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.timeunit.TimeScale
import combo.ItemComboDay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.combo.screen.day.ComboDayActivity
import se.braleria.weatherapp.ui.combo.screen.day.ComboDayActivityLaunchArgs
import se.braleria.weatherapp.ui.combo.screen.days.adapter.ComboDaysAdapter
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.waitFor
import ui.ComboForecastFragment

/** A place's Compare tab lists the local server's providers per day, and a day row opens that day's combo screen. */
@RunWith(RobolectricTestRunner::class)
class ComboTabTest : ScreenTest() {

    private fun openCompare(id: String, name: String): RecyclerView {
        val activity = openPlace(id, name, TimeScale.Combo).get()
        var compare: RecyclerView? = null
        // The clock runs too: the tab's load waits on delayed work of the main looper. Until the launch's place is stored
        // as the selected one, the place opened before it is loaded first, so the list must show this place's days.
        waitFor("the compare list") {
            compare = activity.supportFragmentManager.fragments.filterIsInstance<ComboForecastFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.compare_recycler_view)
                ?.takeIf { list -> list.days.isNotEmpty() && list.days.all { it.place.placeId == id } }
            compare != null
        }
        return compare!!
    }

    private val RecyclerView.days get() = (adapter as ComboDaysAdapter).currentList.filterIsInstance<ItemComboDay>()

    @Test
    fun compareTabListsTheProvidersPerDayAndADayOpensIt() {
        val stockholm = openCompare("1001", "Stockholm")
        val first = stockholm.days.first()
        assertEquals(3, first.providers.size)
        val index = (stockholm.adapter as ComboDaysAdapter).currentList.indexOf(first)
        stockholm.scrollToPosition(index)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        stockholm.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ComboDayActivity::class.java.name, started.component!!.className)
        val args = ComboDayActivityLaunchArgs.fromIntent(started)
        assertEquals("1001", args.place.id)
        assertEquals(first.day, args.selectedDay)

        assertNotEquals(stockholm.days.map { it.providers }, openCompare("1016", "Kiruna").days.map { it.providers })
    }
}
