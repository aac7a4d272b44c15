/*
 * Drives the swim index through choosing a new place: it opens the index, taps the edit control in
 * its nearest-place header, waits for the change-place sheet found by its fragment tag, types a
 * search and taps the matching result, then checks that the sheet closed and that the index header
 * names the picked place. The activity controller is built per test instance and torn down in the
 * @After method, which also stops Koin. Every step waits with waitFor, which advances the main
 * looper's clock until the condition holds.
 */
package se.braleria.weatherapp.ui.swim

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.swim.index.SwimIndexActivity
import se.braleria.weatherapp.ui.swim.index.SwimIndexLaunchArgs
import se.braleria.weatherapp.ui.warnings.LocalServerRule
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.rowTexts
import se.braleria.weatherapp.ui.warnings.waitFor

/** Swim place chooser: the index header's edit opens the sheet, which loads its heading; a place searched and picked there becomes the index's place. */
@RunWith(RobolectricTestRunner::class)
class SwimChangePlaceTest {

    /**
     * Built when the test instance is created, after the class rule has started the server;
     * setup() in the test then takes it through create, start and resume.
     */
    private val index = Robolectric.buildActivity(SwimIndexActivity::class.java, SwimIndexLaunchArgs().intent())

    @After
    fun stopApp() {
        // The activity, and the sheet it hosts, are destroyed before Koin is stopped below.
        index.pause().stop().destroy()
        // Koin's context is global, so without this the next test's application start would find a
        // Koin context already running.
        stopKoin()
    }

    companion object {
        // A class rule, so that the app's base URLs point at the server before the app starts Koin.
        @get:ClassRule @JvmStatic val server = LocalServerRule()
    }

    @Test
    fun pickedPlaceBecomesTheIndexPlace() {
        val activity = index.setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The edit control sits inside a recycler row, so it is looked up through the list and is
        // null until that row has been laid out.
        waitFor("index loads") { list.findViewById<View>(R.id.swim_index_nearest_place_edit)?.isShown == true }
        list.findViewById<View>(R.id.swim_index_nearest_place_edit)!!.performClick()
        // The sheet's view is null until the fragment has been created, so this wait covers the
        // fragment transaction as well as the click.
        waitFor("sheet opens") { activity.supportFragmentManager.findFragmentByTag("SwimChangePlaceLaunchArgs")?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("SwimChangePlaceLaunchArgs") as DialogFragment

        val header = sheet.requireView().findViewById<TextView>(R.id.header_text)!!
        // The heading is compared exactly, so the test depends on the English string resources.
        waitFor("sheet loads its heading") { header.isShown && header.text.toString() == "Change location" }

        val input = sheet.requireView().findViewById<EditText>(R.id.search_layout_input)!!
        input.requestFocus()
        input.setText("Göteborg")
        val results = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // rowTexts measures and lays the results list out on every call, so rows that arrive after
        // the search show up on a later turn of the wait.
        waitFor("search results") { results.rowTexts().any { "Göteborg" in it } }
        // indexOfFirst counts the same laid-out children that getChildAt reads, so the click lands
        // on the matching row; the wait above ensures it is not -1.
        results.getChildAt(results.rowTexts().indexOfFirst { "Göteborg" in it }).performClick()

        waitFor("sheet closes") { sheet.dialog?.isShowing != true }
        // Row 0 is the header, and rowTexts joins a row's texts with '|', so the header's first
        // text must be exactly this phrase with the picked place.
        waitFor("index shows the picked place") { list.rowTexts()[0].startsWith("Bathing places near Göteborg|") }
    }
}
