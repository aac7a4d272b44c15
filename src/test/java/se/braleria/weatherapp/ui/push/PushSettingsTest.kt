/*
 * Checks the push settings screen against the local server and the ConsentRepository2 from the
 * global Koin context. Every test builds the activity class named in the launch args' intent,
 * looked up by name. The first test stores place 1001, opens the screen, checks the shown place
 * and the topic, then picks a new time in the dialog and checks the topic again. The second test
 * starts with no place, stands in for the place search by storing the place while the screen is
 * stopped, then returns with RESULT_OK. The third test leaves and returns before loading finishes
 * and expects the settings to load anyway.
 */
package se.braleria.weatherapp.ui.push

import android.app.Activity
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import app.prefs.ConsentRepository2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.push.settings.PushSettingsLaunchArgs
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.waitFor
import java.time.Duration

/** Push settings subscribe the chosen place's topic at the server and show it; a new delivery time re-subscribes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class PushSettingsTest : ScreenTest() {
    @Test
    fun chosenPlaceIsSubscribedAndANewTimeResubscribesIt() {
        val app = RuntimeEnvironment.getApplication()
        val settings = GlobalContext.get().get<ConsentRepository2>()
        // The place id is stored before the screen opens, so the screen's first load finds it.
        settings.setPushPlaceId("1001")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PushSettingsLaunchArgs().launch(host)
        val intent = shadowOf(host).nextStartedActivity
        // The class is resolved from the intent's component name, so whichever activity the launch
        // args name is the one built.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        val place = activity.findViewById<TextView>(R.id.push_place)!!
        waitFor("push place not shown") { place.text.isNotEmpty() }
        assertEquals("Stockholm, Stockholms län", place.text.toString())
        // The topic joins weather, the place id and the delivery time's duration string with
        // dashes.
        assertEquals("weather-1001-" + settings.pushWeatherTodayDeliveryTime.toDurationString(), settings.pushPlaceTopic)

        activity.findViewById<TextView>(R.id.push_forecast_time_value)!!.performClick()
        // The time dialog is the latest one shown. Its two pickers are set directly to 0 and 3
        // before saving.
        val picker = ShadowDialog.getLatestDialog()
        picker.findViewById<NumberPicker>(R.id.hour)!!.value = 0
        picker.findViewById<NumberPicker>(R.id.minutes)!!.value = 3
        picker.findViewById<TextView>(R.id.save)!!.performClick()
        val time = activity.findViewById<TextView>(R.id.push_forecast_time_value)!!
        // Those picker values are saved as 05:45.
        waitFor("time not saved") { time.text.toString() == "05:45" }
        // The topic is re-subscribed with the ISO-8601 duration of the new time, 5 h 45 min.
        assertEquals("weather-1001-PT5H45M", settings.pushPlaceTopic)
    }

    @Test
    fun withNoPlaceThePlaceRowHidesBehindChoosePlaceAndThePlaceChosenInSearchShowsOnReturn() {
        val intent = PushSettingsLaunchArgs().intent()
        // The controller is kept so the test can drive the lifecycle when the search screen covers
        // this one.
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().also { opened += it }
        val activity = controller.get()
        val progress = activity.findViewById<View>(R.id.push_progress)!!
        // Hiding the progress view marks the end of the load, so visibility checks made after this
        // wait see the loaded state.
        waitFor("settings not loaded") { progress.visibility == View.GONE }
        val choose = activity.findViewById<View>(R.id.push_choose_place_button)!!
        assertEquals(true, choose.isShown)
        val place = activity.findViewById<TextView>(R.id.push_place)!!
        // INVISIBLE rather than GONE: the place row and the time value keep their space while
        // hidden behind the choose-place button.
        assertEquals(View.INVISIBLE, place.visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.push_forecast_time_value)!!.visibility)

        // The search screen covers this one, stores the place it was given and returns.
        choose.performClick()
        // The recorded request keeps its intent, which receiveResult uses to deliver the result to
        // the matching request.
        val search = shadowOf(activity).nextStartedActivityForResult
        // The screen is paused and stopped first, and the place is stored while it is covered, as
        // the search would do, before the result arrives.
        controller.pause().stop()
        GlobalContext.get().get<ConsentRepository2>().setPushPlaceId("1001")
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, null)
        // The result is delivered before the restart, so the screen's reload on return reads the
        // newly stored place.
        controller.restart().start().resume()
        // isShown requires the place row itself and all its parents to be visible, not just the
        // text to be set.
        waitFor("chosen place not shown") { place.isShown && place.text.isNotEmpty() }
        assertEquals("Stockholm, Stockholms län", place.text.toString())
        assertEquals(false, choose.isShown)
    }

    @Test
    fun leftWhileLoadingTheSettingsLoadOnReturn() {
        val intent = PushSettingsLaunchArgs().intent()
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().also { opened += it }
        // The user leaves the screen before its settings have arrived and comes back.
        controller.pause().stop()
        controller.restart().start().resume()
        val progress = controller.get().findViewById<View>(R.id.push_progress)!!
        // The load must still end after the return. Otherwise the progress view never becomes GONE
        // and waitFor fails.
        waitFor("settings not loaded after return") { progress.visibility == View.GONE }
        // With no stored place, the loaded screen offers the choose-place button.
        assertEquals(true, controller.get().findViewById<View>(R.id.push_choose_place_button)!!.isShown)
    }
}
