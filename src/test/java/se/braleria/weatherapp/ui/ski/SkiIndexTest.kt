/*
 * Opens the ski index from its launch args and reads its list through rowTexts once the server's
 * data has arrived. awaitMain is given a block that yields null until the list is ready, and its
 * non-null result is used. The second test taps a resort row and builds SkiActivity from the
 * intent the index started.
 */
package se.braleria.weatherapp.ui.ski

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.ski.index.SkiIndexActivity
import se.braleria.weatherapp.ui.ski.index.SkiIndexLaunchArgs
import se.braleria.weatherapp.ui.ski.main.SkiActivity
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.awaitMain
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.rowTexts

/** Ski index: the popular resorts from the server, each with its country; a tapped resort opens on its ski report. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class SkiIndexTest : ScreenTest() {
    @Test
    fun popularResortsListed() {
        val activity = Robolectric.buildActivity(SkiIndexActivity::class.java, SkiIndexLaunchArgs().intent()).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.all_ski_places_recycler)!!
        // Waiting for more than two rows keeps the check from reading a list that has not been
        // filled yet.
        val rows = awaitMain { list.rowTexts().takeIf { it.size > 2 } }
        assertEquals("Popular", rows[0])
        assertTrue(rows.any { it.startsWith("Åre") })
    }

    @Test
    fun tappedResortShowsItsReport() {
        val index = Robolectric.buildActivity(SkiIndexActivity::class.java, SkiIndexLaunchArgs().intent()).setup().also { opened += it }.get()
        val list = index.findViewById<RecyclerView>(R.id.all_ski_places_recycler)!!
        // indexOfFirst gives -1 when no row matches, and takeIf turns that into null so the wait
        // goes on.
        val row = awaitMain { list.rowTexts().indexOfFirst { it.startsWith("Åre") }.takeIf { it >= 0 } }
        list.getChildAt(row).performClick()
        val resort = Robolectric.buildActivity(SkiActivity::class.java, shadowOf(index).nextStartedActivity).setup().also { opened += it }.get()
        val report = resort.findViewById<RecyclerView>(R.id.ski_weather_recycler)!!
        val rows = awaitMain { report.rowTexts().takeIf { it.size > 2 } }
        // The leading space in " open" makes it match a separate word, such as a count followed by
        // open.
        assertTrue(rows.any { "Snow depth" in it } && rows.any { " open" in it })
    }
}
