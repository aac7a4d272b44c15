/*
 * Opens PollenStationsActivity, waits for its station list, taps the Malmö row and follows the
 * intent it fires into PollenActivity. The intent's pollen data must carry Malmö's id and name
 * with the flag true, and the forecast opened from it must show a Birch row. Both activities are
 * added to ScreenTest's opened list.
 */
package se.braleria.weatherapp.ui.pollen

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.pollen.main.PollenActivity
import se.braleria.weatherapp.ui.pollen.main.PollenLaunchArgs
import se.braleria.weatherapp.ui.pollen.stations.PollenStationsActivity
import se.braleria.weatherapp.ui.pollen.stations.PollenStationsLaunchArgs
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.awaitMain
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.rowTexts

/** Pollen stations: all stations from v2/pollen/stations; choosing one opens the pollen forecast for that station. */
@RunWith(RobolectricTestRunner::class)
class PollenStationsTest : ScreenTest() {
    @Test
    fun choosingAStationOpensItsForecast() {
        val stations = Robolectric.buildActivity(PollenStationsActivity::class.java, PollenStationsLaunchArgs().intent()).also { opened += it }.setup().get()
        val list = stations.findViewById<RecyclerView>(R.id.pollen_stations_content)!!
        // requestLayout on each poll lays out rows that arrived since the last pass. The wait ends
        // only once one row's text equals Malmö exactly.
        val rows = awaitMain { list.apply { requestLayout() }.rowTexts().takeIf { "Malmö" in it } }
        assertTrue("Stockholm" in rows)
        // The position of Malmö in the row texts is used as its child index.
        list.getChildAt(rows.indexOf("Malmö")).performClick()

        val open = shadowOf(stations).nextStartedActivity
        // The flag in PollenData is true when the forecast is opened from the station list, unlike
        // the false used when PollenActivity is built directly.
        assertEquals(PollenLaunchArgs.PollenData("ps-malmo", "Malmö", true), PollenLaunchArgs.fromIntent(open).pollenData)
        val forecast = Robolectric.buildActivity(PollenActivity::class.java, open).also { opened += it }.setup().get()
        val table = forecast.findViewById<RecyclerView>(R.id.table_recycler_view)!!
        // The forecast opened from the station list must still load a table with a Birch row.
        awaitMain { table.rowTexts().takeIf { rows -> rows.any { "Birch" in it } } }
    }
}
