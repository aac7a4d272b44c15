/*
 * Opens the travel detail screen for two place ids and compares their month lists read from the
 * months recycler. months() builds the launch intent, sets up the activity and waits until the
 * list has laid out more than one row; the test counts the rows that hold a cell starting with a
 * month abbreviation and checks that the two places give different rows.
 */
package se.braleria.weatherapp.ui.travel

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.travel.detail.TravelDetailActivity
import se.braleria.weatherapp.ui.travel.detail.TravelDetailLaunchArgs
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.awaitMain
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.rowTexts
import se.braleria.weatherapp.util.navigation.model.PlaceArgs

/** Travel detail: a destination's climate by month (v2/suncalc/place), a header and one row a month; two places differ. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class TravelDetailTest : ScreenTest() {
    /**
     * The id fills both of PlaceArgs' first two fields.
     */
    private fun months(id: String): List<String> {
        val intent = TravelDetailLaunchArgs(PlaceArgs(id, id, null, null), isSeason = false).intent()
        val activity = Robolectric.buildActivity(TravelDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.travel_recycler_months)!!
        // A single row is not enough: the wait goes on until rows beyond the first are laid out.
        return awaitMain { list.rowTexts().takeIf { it.size > 1 } }
    }

    private val MONTHS = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")

    @Test
    fun climateByMonth() {
        val first = months("cl-1101")
        // A row counts once however many of its cells start with a month abbreviation, so exactly
        // twelve rows must carry one.
        assertEquals(12, first.count { row -> row.split("|").any { cell -> MONTHS.any { cell.startsWith(it) } } })
        assertNotEquals(first, months("cl-1201"))
    }
}
