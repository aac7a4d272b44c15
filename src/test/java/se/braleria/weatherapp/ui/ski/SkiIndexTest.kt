package se.braleria.weatherapp.ui.ski

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.ski.index.SkiIndexActivity
import se.braleria.weatherapp.ui.ski.index.SkiIndexLaunchArgs
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.awaitMain
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.rowTexts

/** Ski index: the popular resorts from the server, each with its country. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class SkiIndexTest : ScreenTest() {
    @Test
    fun popularResortsListed() {
        val activity = Robolectric.buildActivity(SkiIndexActivity::class.java, SkiIndexLaunchArgs().intent()).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.all_ski_places_recycler)!!
        val rows = awaitMain { list.rowTexts().takeIf { it.size > 2 } }
        assertEquals("Popular", rows[0])
        assertTrue(rows.any { it.startsWith("Åre") })
    }
}
