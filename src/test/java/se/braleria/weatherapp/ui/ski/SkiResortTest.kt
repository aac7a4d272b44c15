/*
 * Opens SkiActivity for a resort straight from SkiLaunchArgs, as the index would, and reads the
 * report list through rowTexts once awaitMain sees more than two rows. The map test goes further.
 * It taps the details row's map icon and checks the started intent and its thumbnails. It then
 * builds PisteMapsActivity from that intent.
 */
package se.braleria.weatherapp.ui.ski

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.ski.main.SkiActivity
import se.braleria.weatherapp.ui.ski.main.SkiLaunchArgs
import se.braleria.weatherapp.ui.ski.pistemaps.PisteMapsActivity
import se.braleria.weatherapp.ui.ski.pistemaps.PisteMapsLaunchArgs
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.awaitMain
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.rowTexts

/** Ski resort: snow, lifts and slopes and the mountain/valley strip from the resort's ski report; two resorts differ. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class SkiResortTest : ScreenTest() {
    private fun resort(id: String, report: String?): List<String> {
        // The same id fills the first two arguments, and the report name, such as sr-are, is what
        // differs between the two resorts below.
        val args = SkiLaunchArgs(id, id, null, null, report, isFromIndex = true)
        val activity = Robolectric.buildActivity(SkiActivity::class.java, args.intent()).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.ski_weather_recycler)!!
        return awaitMain { list.rowTexts().takeIf { it.size > 2 } }
    }

    @Test
    fun resortReport() {
        val first = resort("3001", "sr-are")
        assertTrue(first.any { "Snow depth" in it } && first.any { " open" in it })
        // A second activity for another resort and report must give different rows, so the content
        // follows the report.
        assertNotEquals(first, resort("3002", "sr-salen"))
    }

    /** The local server's Åre report has a piste map: a tap on the details row's map icon opens it, and the map image shows. */
    @Test
    fun mapIconOpensThePisteMaps() {
        val args = SkiLaunchArgs("3001", "3001", null, null, "sr-are", isFromIndex = true)
        val activity = Robolectric.buildActivity(SkiActivity::class.java, args.intent()).setup().also { opened += it }.get()
        val list = activity.findViewById<RecyclerView>(R.id.ski_weather_recycler)!!
        // Rows are awaited first, then the icon is looked for within the list. awaitMain keeps
        // trying until the icon is found, and the icon is then clicked.
        awaitMain { list.takeIf { it.rowTexts().isNotEmpty() }?.findViewById<View>(R.id.item_ski_details_map_icon) }.performClick()

        val maps = shadowOf(activity).nextStartedActivity
        assertEquals(PisteMapsActivity::class.java.name, maps.component!!.className)
        // Exactly one thumbnail is expected: the first map under the report's path on the local
        // server.
        assertEquals(listOf(System.getProperty("weatherapp.server") + "skimaps/sr-are/1.png"), PisteMapsLaunchArgs.fromIntent(maps).thumbnails)
        val screen = Robolectric.buildActivity(PisteMapsActivity::class.java, maps).setup().also { opened += it }.get()
        // No assertion follows, so the test depends on this wait for an image that is both loaded
        // and shown.
        awaitMain { screen.findViewById<SubsamplingScaleImageView>(R.id.piste_map_image)?.takeIf { it.hasImage() && it.isShown } }
    }
}
