package se.braleria.weatherapp.ui.ski

import android.view.View.MeasureSpec.UNSPECIFIED
import androidx.recyclerview.widget.RecyclerView
import app.ski.list.ItemSkiDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.ski.SkiDetailsUI
import se.braleria.weatherapp.ui.ski.main.SkiActivity
import se.braleria.weatherapp.ui.ski.main.SkiLaunchArgs
import se.braleria.weatherapp.ui.ski.main.adapter.SkiItemTypeFactory
import se.braleria.weatherapp.ui.ski.pistemaps.PisteMapsActivity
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

    /** A resort whose report has piste maps (the local server's have none): a tap on the map icon of its details row opens them. */
    @Test
    fun mapIconOpensThePisteMaps() {
        val args = SkiLaunchArgs("3001", "3001", null, null, "sr-are", isFromIndex = true)
        val activity = Robolectric.buildActivity(SkiActivity::class.java, args.intent()).setup().also { opened += it }.get()
        val list = activity.findViewById<RecyclerView>(R.id.ski_weather_recycler)!!
        val holder = GlobalContext.get().get<SkiItemTypeFactory>()
            .onCreateViewHolder(list, R.layout.item_ski_details) as ItemSkiDetails.ViewHolder
        val maps = SkiDetailsUI.Swedish(true, null, null, null, null, null, null, null, null, null to null, listOf("http://localhost:1/map.png"))
        ItemSkiDetails(maps).bind(holder)

        val icon = holder.binding.mapIcon
        icon.measure(UNSPECIFIED, UNSPECIFIED)
        assertTrue(icon.measuredWidth > 0 && icon.measuredHeight > 0)
        icon.performClick()
        assertEquals(PisteMapsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
