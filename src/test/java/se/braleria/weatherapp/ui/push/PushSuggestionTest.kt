/*
 * Drives the push-suggestion path end to end inside Robolectric. It seeds app openings, a current
 * push place and repeated visits to another place through Koin, then asks SplashUseCase which user
 * flow to start. Each later screen is built from the intent the previous one started. The steps
 * must run in this order: the flow is worked out from state stored before it is asked for, and
 * each screen exists only once the previous screen's intent is built into an activity.
 */
package se.braleria.weatherapp.ui.push

import android.app.Activity
import android.widget.TextView
import app.prefs.AppSettingsRepository
import app.prefs.ConsentRepository2
import app.userflow.UserFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.ui.push.confirmation.PushConfirmationActivity
import se.braleria.weatherapp.ui.push.suggestion.PushSuggestionActivity
import se.braleria.weatherapp.ui.splash.SplashUseCase
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.waitFor

/** On the seventh day, pushes for Malmö but Stockholm viewed often: the start suggests switching, and confirming subscribes Stockholm. */
@RunWith(RobolectricTestRunner::class)
class PushSuggestionTest : ScreenTest() {
    @Test
    fun oftenViewedPlaceIsSuggestedAndConfirmedForPush() {
        val koin = GlobalContext.get()
        // Kept so the final wait can read pushPlaceId back. The loop below counts six openings,
        // one on each of the first six days of the month.
        val push = koin.get<ConsentRepository2>()
        (1..6).forEach { koin.get<AppSettingsRepository>().countAppOpening("2026-01-0${it}T08:00:00+01:00") }
        // This is the current push place, which the first label must name as Malmö.
        push.pushPlaceId = "1003"
        runBlocking {
            val stockholm = koin.get<PlaceRepositoryContract.Repository>().getPlaceById("1001")!!
            koin.get<WeatherRepositoryContract.Repository>().setLastWeatherPlace(stockholm, true)
            // Ten visits to 1001 make it the often-viewed place that the suggestion offers in
            // place of 1003.
            repeat(10) { koin.get<CacheContract.Repository>().addVisited("1001") }
        }

        val host = Robolectric.buildActivity(Activity::class.java).setup().also(opened::add).get() // the seventh day's first opening
        // No link is passed, so the flow rests on the seeded state alone.
        val flow = runBlocking { koin.get<SplashUseCase>().getUserFlow(null) }
        assertTrue(flow is UserFlow.PushSuggestionOnboarding)
        flow.toLaunchArgs().launch(host)
        // The suggestion screen is built from the intent that the launch started on the host, not
        // started on its own.
        val suggestion = Robolectric.buildActivity(PushSuggestionActivity::class.java, shadowOf(host).nextStartedActivity).setup().also(opened::add).get()
        fun text(id: Int) = suggestion.findViewById<TextView>(id)!!.text.toString()
        assertEquals("Keep notifications for Malmö", text(R.id.push_suggestion_label_place_current))
        assertEquals("Switch notifications to Stockholm", text(R.id.push_suggestion_label_place_new))

        suggestion.findViewById<TextView>(R.id.push_suggestion_button_yes)!!.performClick()
        // The yes tap starts the confirmation for a result, and that start is waited for before
        // its intent is taken.
        waitFor("no confirmation") { shadowOf(suggestion).peekNextStartedActivityForResult() != null }
        val confirmation = Robolectric.buildActivity(PushConfirmationActivity::class.java,
            shadowOf(suggestion).nextStartedActivityForResult.intent).setup().also(opened::add).get()
        waitFor("place not shown") { confirmation.findViewById<TextView>(R.id.push_confirmation_place_name)!!.text.toString() == "Stockholm" }
        confirmation.findViewById<TextView>(R.id.push_confirmation_ok_button)!!.performClick()
        // Success needs both conditions: the stored push place is now 1001 and the confirmation is
        // finishing.
        waitFor("not subscribed") { push.pushPlaceId == "1001" && confirmation.isFinishing }
    }
}
