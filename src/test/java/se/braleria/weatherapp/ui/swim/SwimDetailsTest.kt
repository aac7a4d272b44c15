package se.braleria.weatherapp.ui.swim

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.recyclerview.widget.RecyclerView
import gardator.ItemSwimMap.SwimMapViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.swim.main.SwimActivity
import se.braleria.weatherapp.ui.swim.main.SwimDetailsLaunchArgs
import se.braleria.weatherapp.ui.swim.main.adapter.SwimAdapter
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

    /** A second holder for the map row, as when the row scrolls back into view, is set up too: a tap on its map opens the maps app. */
    @Test
    fun aNewHolderForTheMapRowOpensTheMapsAppOnTap() {
        details("2001")
        val activity = opened.last().get()
        val list = activity.findViewById<RecyclerView>(R.id.swim_recycler)!!
        val shown = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.first { it is SwimMapViewHolder }
        val adapter = list.adapter as SwimAdapter
        val holder = adapter.createViewHolder(list, R.layout.item_swim_map) as SwimMapViewHolder
        adapter.bindViewHolder(holder, shown.bindingAdapterPosition)
        // the maps app is installed
        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        shadowOf(activity.packageManager).addActivityIfNotPresent(maps)
        shadowOf(activity.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo") })

        holder.binding.swimMap.performClick()

        assertEquals("com.google.android.apps.maps", shadowOf(activity).nextStartedActivity?.`package`)
    }
}
