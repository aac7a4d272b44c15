/*
 * Opens the favourites forecast for a single place and checks the push prompt. It waits until the
 * DaysFragment's adapter holds a day row, then advances the main looper's clock by 15 s so work
 * delayed by that much can run. Next it waits for PushPromptActivity to be the next started
 * activity and builds it from that intent. Finally it taps yes, which must start
 * PushSettingsActivity.
 */
package se.braleria.weatherapp.ui.push

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import items.ItemDay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.days.adapter.DaysAdapter
import app.days.DaysFragment
import se.braleria.weatherapp.ui.favourites.forecast.FavouritesForecastActivity
import se.braleria.weatherapp.ui.favourites.forecast.FavouritesForecastLaunchArgs
import se.braleria.weatherapp.ui.push.prompt.PushPromptActivity
import se.braleria.weatherapp.ui.push.settings.PushSettingsActivity
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.waitFor
import java.time.Duration

/** Without a push place, 15 s after a forecast has loaded the push prompt opens; its yes leads to the push settings. */
@RunWith(RobolectricTestRunner::class)
class PushPromptTest : ScreenTest() {
    @Test
    fun promptOpensAfterTheForecastAndLeadsToThePushSettings() {
        // A Place launch for id 1003, named Malmö in Skåne län.
        val args = FavouritesForecastLaunchArgs(FavouritesForecastLaunchArgs.LaunchArgs.Place("1003", "Malmö", "Skåne län"))
        val forecast = Robolectric.buildActivity(FavouritesForecastActivity::class.java, args.intent()).setup().also(opened::add).get()
        // Each ?. yields null until the fragment, its view, the recycler and the adapter exist,
        // and == true treats that null as not yet loaded.
        waitFor("days did not load") {
            forecast.supportFragmentManager.fragments.filterIsInstance<DaysFragment>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.let { (it as DaysAdapter).currentList.any { day -> day is ItemDay } } == true
        }
        // idleFor moves the looper's clock 15 s ahead and runs every task due by then, without any
        // real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        // peek leaves the intent queued, so the next line can still take it.
        waitFor("no prompt") { shadowOf(forecast).peekNextStartedActivity()?.component?.className == PushPromptActivity::class.java.name }

        val prompt = Robolectric.buildActivity(PushPromptActivity::class.java, shadowOf(forecast).nextStartedActivity).setup().also(opened::add).get()
        prompt.findViewById<View>(R.id.push_prompt_yes_button)!!.performClick()
        assertEquals(PushSettingsActivity::class.java.name, shadowOf(prompt).nextStartedActivity.component?.className)
    }
}
