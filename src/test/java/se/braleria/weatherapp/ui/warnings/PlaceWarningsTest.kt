/*
 * Fetches place 1210's warnings from the local server through Koin's repository, builds
 * PlaceWarningsData from them and opens PlaceWarningsActivity with it, so the screen shows the
 * data passed in its launch args rather than loading its own. It then checks the title, the rows
 * against the alerts, and that a tap on the last row starts WarningsIndexActivity.
 */
package se.braleria.weatherapp.ui.warnings

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.warnings.PlaceWarningsData
import se.braleria.weatherapp.ui.warnings.index.WarningsIndexActivity
import se.braleria.weatherapp.ui.warnings.place.PlaceWarningsActivity
import se.braleria.weatherapp.ui.warnings.place.PlaceWarningsLaunchArgs

/** Place warnings: today's warnings at a place, as the server gives them, are listed under the place's name; the last row goes to all warnings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class PlaceWarningsTest : ScreenTest() {

    @Test
    fun placeWarningsFromServer() {
        // The answer must not be null, and the assertion below requires its areas to hold exactly
        // one, with id phuket.
        val answer = runBlocking { GlobalContext.get().get<NetworkContract.Repository>().placeWarnings("1210") }!!
        assertEquals("phuket", answer.areas!!.single().id)
        // The place name given here is the one the title must show.
        val data = PlaceWarningsData("Phuket", answer.alerts!!, answer.areas!!)
        val screen = Robolectric.buildActivity(PlaceWarningsActivity::class.java, PlaceWarningsLaunchArgs(data, true).intent())
            .setup().also { opened += it }.get()

        assertEquals("Today's warnings for Phuket", screen.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        val warnings = data.alerts.map { "${it.severityLabel}|${it.heading}|${it.area}: ${it.description}" }
        // With no alerts a single empty-state row is expected; in either case the last row is the
        // link to all warnings.
        assertEquals(warnings.ifEmpty { listOf("No warnings today.") } + "All warnings", list.rowTexts())

        // The last laid-out child is that link row; its click is read back from the shadow as the
        // next started activity.
        list.getChildAt(list.childCount - 1).performClick()
        assertEquals(WarningsIndexActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
