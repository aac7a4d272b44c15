/*
 * Opens PollenActivity for two stations and compares their tables. The table helper builds the
 * activity for a station id and name and returns the table's row texts once any have appeared.
 * Stockholm's table must list a Birch row, and Malmö's table must differ from it.
 */
package se.braleria.weatherapp.ui.pollen

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.pollen.main.PollenActivity
import se.braleria.weatherapp.ui.pollen.main.PollenLaunchArgs
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.awaitMain
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.rowTexts

/** Pollen forecast: a station's table of pollen types by day, from v2/pollen; two stations give different tables. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class PollenForecastTest : ScreenTest() {
    /**
     * The third PollenData value is false here, and the returned list holds one text entry per
     * table row.
     */
    private fun table(id: String, name: String): List<String> {
        val intent = PollenLaunchArgs(PollenLaunchArgs.PollenData(id, name, false)).intent()
        val activity = Robolectric.buildActivity(PollenActivity::class.java, intent).setup().get()
        val table = activity.findViewById<RecyclerView>(R.id.table_recycler_view)!!
        // takeIf turns an empty list into null, so awaitMain keeps polling until the table has
        // rows.
        return awaitMain { table.rowTexts().takeIf { it.isNotEmpty() } }
    }

    @Test
    fun stationTable() {
        val stockholm = table("ps-stockholm", "Stockholm")
        assertTrue(stockholm.any { "Birch" in it })
        // Unequal row texts show that each station id loads its own forecast.
        assertNotEquals(stockholm, table("ps-malmo", "Malmö"))
    }
}
