package se.braleria.weatherapp.ui.ski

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
import se.braleria.weatherapp.ui.ski.main.SkiActivity
import se.braleria.weatherapp.ui.ski.main.SkiLaunchArgs
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.awaitMain
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.rowTexts

/** Ski resort: snow, lifts and slopes and the mountain/valley strip from the resort's ski report; two resorts differ. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class SkiResortTest : ScreenTest() {
    private fun resort(id: String, report: String?): List<String> {
        val args = SkiLaunchArgs(id, id, null, null, report, isFromIndex = true)
        val activity = Robolectric.buildActivity(SkiActivity::class.java, args.intent()).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.ski_weather_recycler)!!
        return awaitMain { list.rowTexts().takeIf { it.size > 2 } }
    }

    @Test
    fun resortReport() {
        val first = resort("3001", "sr-are")
        assertTrue(first.any { "Snow depth" in it } && first.any { " open" in it })
        assertNotEquals(first, resort("3002", "sr-salen"))
    }
}
