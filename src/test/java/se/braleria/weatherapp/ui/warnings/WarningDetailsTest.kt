package se.braleria.weatherapp.ui.warnings

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.warnings.details.WarningsDetailsActivity
import se.braleria.weatherapp.ui.warnings.details.WarningsDetailsActivity.WarningsDetailsLaunchArgs
import se.braleria.weatherapp.ui.warnings.selected.WarningsSelectedActivity
import se.braleria.weatherapp.ui.warnings.selected.WarningsSelectedActivity.WarningsSelectedLaunchArgs

/** Warning details: a point's warning opens its details (summary, advice) and their link opens in a browser. */
@RunWith(RobolectricTestRunner::class)
class WarningDetailsTest : ScreenTest() {

    // The lists have a fixed size: new rows reach the layout only on the next frame, so each look lays them out anew.
    private fun RecyclerView.rows() = apply { requestLayout() }.rowTexts()

    @Test
    fun warningOpensItsDetailsAndTheirLink() {
        // Singapore: the modelled heat gives warnings every day.
        val point = Robolectric.buildActivity(WarningsSelectedActivity::class.java, WarningsSelectedLaunchArgs(1.3, 103.8).intent()).also { opened += it }.setup().get()
        val warnings = point.findViewById<RecyclerView>(R.id.recycler_view)!!
        val summary = awaitMain { warnings.rows().getOrNull(1)?.split("|")?.getOrNull(1) }
        warnings.getChildAt(1).performClick()
        val open = awaitMain { shadowOf(point).nextStartedActivity }

        val details = Robolectric.buildActivity(WarningsDetailsActivity::class.java, open).also { opened += it }.setup().get()
        val list = details.findViewById<RecyclerView>(R.id.recycler_view)!!
        val rows = awaitMain { list.rows().takeIf { it.size > 3 } }
        assertTrue(rows[0].contains(summary))
        assertTrue(rows.any { "Advice" in it })
        list.getChildAt(rows.indexOfFirst { "Read more" in it }).performClick()
        val browser = awaitMain { shadowOf(details).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(browser.dataString!!.endsWith(WarningsDetailsLaunchArgs.fromIntent(open).id))
    }
}
