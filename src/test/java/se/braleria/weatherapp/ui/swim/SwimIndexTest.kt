/*
 * Opens the swim index with default launch args under HostedKlartApplication, waits until a row
 * naming Långholmen is laid out, then checks the header row and that the place's row ends with a
 * temperature.
 */
package se.braleria.weatherapp.ui.swim

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.swim.index.SwimIndexActivity
import se.braleria.weatherapp.ui.swim.index.SwimIndexLaunchArgs
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.awaitMain
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.rowTexts

/** Swim index: the bathing places of swim/index nearest first, each with its forecast temperature. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class SwimIndexTest : ScreenTest() {
    @Test
    fun beachesListed() {
        // The controller is not added to opened, so the base class's teardown only stops Koin for
        // this activity.
        val activity = Robolectric.buildActivity(SwimIndexActivity::class.java, SwimIndexLaunchArgs().intent()).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // While it loads, the list shows placeholder rows.
        val rows = awaitMain { list.rowTexts().takeIf { rows -> rows.any { "Långholmen|" in it } } }
        // rowTexts joins a row's texts with '|', so startsWith checks the first text of row 0.
        assertTrue(rows[0].startsWith("Bathing places near"))
        // Both checks must hold for the same row: it names Långholmen and its last text ends with
        // a degree sign.
        assertTrue(rows.any { "Långholmen|" in it && it.endsWith("°") })
    }
}
