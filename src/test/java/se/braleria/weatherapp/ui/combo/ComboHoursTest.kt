package se.braleria.weatherapp.ui.combo

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.time.OffsetDateTime
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.ui.combo.hours.ComboHoursActivity
import se.braleria.weatherapp.ui.combo.hours.ComboHoursActivityLaunchArgs
import se.braleria.weatherapp.ui.combo.hours.ComboHoursActivityLaunchArgs.ComboHoursData
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.awaitMain
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.rowTexts
import se.braleria.weatherapp.util.analytics.pulse.model.PulsePlaceData

/** Combo hours: the server's hours for a place, every provider in each row, opened at the chosen day. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class ComboHoursTest : ScreenTest() {

    @Test
    fun hoursFromServerOpenAtChosenDay() {
        val combo = runBlocking { GlobalContext.get().get<NetworkContract.Repository>().combo("1001") }!!
        val place = PulsePlaceData("Europe", "Sweden", "Stockholms län", "Stockholm")
        val data = ComboHoursData("Stockholm", combo.days, combo.providers, place, combo.days[1])
        val screen = Robolectric.buildActivity(ComboHoursActivity::class.java, ComboHoursActivityLaunchArgs(data).intent())
            .setup().also { opened += it }.get()

        assertEquals("Stockholm", screen.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.hours_recycler)!!
        // The row the screen shows first, read before rowTexts lays the list out 20000 px high (which also fills rows
        // above it once the one-line model rows below it are fewer than that).
        val shown = awaitMain { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition().takeIf { it >= 0 } }
        val rows = awaitMain { list.rowTexts().takeIf { it.isNotEmpty() } }
        val first = rows[shown - list.getChildAdapterPosition(list.getChildAt(0))]
        // Opened at the second day: its midnight, named with its weekday, comes first.
        val weekday = OffsetDateTime.parse(combo.days[1].date).dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
        assertTrue(first, first.startsWith("$weekday 00:00|"))
        assertTrue(rows.all { row -> listOf("Model North", "Model Global", "Model Ensemble").all { it in row } })
    }
}
