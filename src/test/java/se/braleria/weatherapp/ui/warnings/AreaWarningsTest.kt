/*
 * Compares the area warnings screen with the repository's own answer: it fetches Phuket's warnings
 * through Koin's NetworkContract.Repository, opens the activity with FetchData for the same area,
 * waits for the content view and checks the title and each row's text. A second activity for an
 * unknown area must show its error view and hide the content.
 */
package se.braleria.weatherapp.ui.warnings

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.ui.warnings.area.AreaWarningsActivity
import se.braleria.weatherapp.ui.warnings.area.AreaWarningsLaunchArgs
import se.braleria.weatherapp.ui.warnings.area.AreaWarningsLaunchArgs.InitialState.FetchData

/** Area warnings: the screen fetches the area's warnings from the server and lists them; an unknown area shows the error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class AreaWarningsTest : ScreenTest() {

    /**
     * Each controller goes into opened, so the base class destroys it after the test.
     */
    private fun open(areaId: String, title: String) = Robolectric.buildActivity(
        AreaWarningsActivity::class.java, AreaWarningsLaunchArgs(FetchData(areaId, title)).intent()
    ).setup().also { opened += it }.get()

    @Test
    fun areaWarningsFromServer() {
        // The modelled heat gives Phuket warnings on most days; the rows are whatever the server answers.
        val alerts = runBlocking { GlobalContext.get().get<NetworkContract.Repository>().areaWarnings("phuket") }
        // The expected rows are built from the same server answer, so the test fixes no count; an
        // empty answer expects an empty list.
        val screen = open("phuket", "Phuket")
        // The content view turning visible marks the end of the load.
        awaitMain { screen.findViewById<View>(R.id.area_warnings_content)!!.takeIf { it.visibility == View.VISIBLE } }
        assertEquals("Phuket", screen.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        // A row's texts are joined with '|', so each expected string lists severity, heading, and
        // area with description in the order of the row's TextViews.
        assertEquals(
            alerts.map { "${it.severityLabel}|${it.heading}|${it.area}: ${it.description}" },
            screen.findViewById<RecyclerView>(R.id.area_warnings_list)!!.rowTexts(),
        )

        val unknown = open("no-such-area", "Nowhere")
        // For an unknown id the error view turns visible and the content view must be gone, not
        // merely invisible.
        awaitMain { unknown.findViewById<View>(R.id.area_warnings_error)!!.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, unknown.findViewById<View>(R.id.area_warnings_content)!!.visibility)
    }
}
