package se.braleria.weatherapp.ui.swim

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.swim.main.SwimActivity
import se.braleria.weatherapp.ui.swim.main.SwimDetailsLaunchArgs
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.awaitMain
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.rowTexts
import se.braleria.weatherapp.util.navigation.model.PlaceArgs

/** Swim details: a bathing place's weather and its swim report's water temperature, from the local server; two places differ. */
@RunWith(RobolectricTestRunner::class)
class SwimDetailsTest : ScreenTest() {

    /** The details screen as search opens it for the place [id]; its rows once the swim report is in. */
    private fun details(id: String): List<String> {
        val args = SwimDetailsLaunchArgs(PlaceArgs(id, "", null, null), SwimDetailsLaunchArgs.ContentReference.PlaceId(id))
        val controller = Robolectric.buildActivity(SwimActivity::class.java, args.intent()).setup().also { opened += it }
        val list = controller.get().findViewById<RecyclerView>(R.id.swim_recycler)!!
        return awaitMain { list.rowTexts().takeIf { rows -> rows.any { "|Water temperature " in it } } }
    }

    @Test
    fun placeDetailsShowItsWaterTemperature() {
        val first = details("2001")
        val second = details("2005")
        assertTrue(first.any { it.startsWith("Långholmen|") })
        assertTrue(second.none { it.startsWith("Långholmen|") })
        assertTrue(first.any { it.matches(Regex(".*Water temperature -?\\d+°.*")) })
    }
}
