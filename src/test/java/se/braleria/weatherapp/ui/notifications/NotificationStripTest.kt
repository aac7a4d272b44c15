/*
 * Checks MainActivity's toolbar and notification strip against the local server. The test reads
 * the server's own place list from disk and asks the server's notifications endpoint, place by
 * place, until it finds a place with a warnings card. It then opens that place through
 * ScreenTest's openPlace. The expected card comes straight from the server client, so the test
 * follows whatever the server returns for the current day. Finally it taps the card's row and
 * checks that the details screen receives the id taken from the card's link.
 */
package se.braleria.weatherapp.ui.notifications

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.timeunit.TimeScale
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.details.WarningsDetailsActivity
import se.braleria.weatherapp.ui.warnings.awaitMain
import se.braleria.weatherapp.ui.warnings.rowTexts

/** MainActivity's toolbar names the place, its strip shows the local server's warning card, and a tap opens the warning its link names. */
@RunWith(RobolectricTestRunner::class)
class NotificationStripTest : ScreenTest() {
    @Test
    fun stripShowsTheServersWarningCardAndATapOpensItsLink() {
        val app = RuntimeEnvironment.getApplication()
        // Warnings follow the modelled weather of the day: take the first place that has one today.
        val places = listOf("stubs/server/data/places.json", "../stubs/server/data/places.json").map(::File).first { it.exists() }
            .readText().let { JSONObject(it).getJSONArray("places") }.let { a -> (0 until a.length()).map(a::getJSONObject) }
        val api = server.appApi(app)
        // firstNotNullOf stops at the first place whose notifications include a link with that
        // path segment, and throws if no place has one.
        val (place, card) = places.firstNotNullOf { p ->
            runBlocking { api.listNotifications(p.getString("lat"), p.getString("lon")) }.notifications
                .firstOrNull { it.link.url.contains("/varningar/") }?.let { p to it }
        }
        val controller = openPlace(place.getString("id"), place.getString("name"), TimeScale.Days)
        val activity = controller.get()

        val strip = activity.findViewById<RecyclerView>(R.id.main_notifications_recycler)!!
        // indexOfFirst gives -1 until a row's texts contain the card title. takeIf turns -1 into
        // null so awaitMain keeps waiting, and otherwise returns the row index.
        val row = awaitMain { strip.rowTexts().indexOfFirst { card.title.text in it }.takeIf { it >= 0 } }
        assertEquals(View.VISIBLE, strip.visibility)
        assertEquals(place.getString("name"), activity.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        assertEquals(place.getString("region"), activity.findViewById<TextView>(R.id.toolbar_subtitle)!!.text.toString())

        // The index found in rowTexts is used as the child index, so the two orders must agree.
        strip.getChildAt(row).performClick()
        // The start is read from the application's shadow, where this start is recorded.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WarningsDetailsActivity::class.java.name, started.component?.className)
        // The last path segment of the card's link must be exactly the id the details screen
        // unpacks from its intent.
        assertEquals(card.link.url.substringAfterLast('/'), WarningsDetailsActivity.WarningsDetailsLaunchArgs.fromIntent(started).id)
    }
}
