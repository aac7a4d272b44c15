/*
 * Covers two ways into a favourite's forecast. The first test opens FavouritesForecastActivity
 * directly for Malmö and waits until the Days tab lists days, then checks the title and that there
 * are at least seven. The second stores Göteborg as a favourite, opens it from the favourites list
 * on a phone-sized screen, waits until the days are laid out and the Hours tab is visible on
 * screen, taps that tab, and waits for hour rows in a visible hours list. Both read the fragments'
 * recyclers through the activity's fragment manager.
 */
package se.braleria.weatherapp.ui.favourites.forecast

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.days.DaysFragment
import app.favourites.items.ItemFavouriteRegularPlace.FavouriteRegularViewHolder
import app.hours.HoursFragment
import app.timeunit.TimeScale
import com.google.android.material.tabs.TabLayout
import items.ItemDay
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.cache.favourites.FavouriteTuple
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.place.toPlaceUI
import se.braleria.weatherapp.ui.days.adapter.DaysAdapter
import se.braleria.weatherapp.ui.favourites.FavouritesActivity
import se.braleria.weatherapp.ui.favourites.FavouritesLaunchArgs
import se.braleria.weatherapp.ui.hours.adapter.HoursAdapter
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.waitFor
import weather.hours.items.ItemHour
import java.time.Duration

/**
 * A favourite opens its own forecast: the place's name as title and the local server's days in the Days tab; opened from
 * the favourites list, its tabs stand on screen under the toolbar and the Hours tab shows the place's hours.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class FavouritesForecastTest : ScreenTest() {
    @Test
    fun favouriteForecastShowsThePlacesDays() {
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Launch args of id, name and region; the title is expected to be the name.
        FavouritesForecastLaunchArgs(FavouritesForecastLaunchArgs.LaunchArgs.Place("1003", "Malmö", "Skåne län")).launch(host)
        val activity = Robolectric.buildActivity(FavouritesForecastActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // An empty list until the DaysFragment has a view and its adapter holds ItemDay rows.
        fun days() = activity.supportFragmentManager.fragments.filterIsInstance<DaysFragment>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.let { (it as DaysAdapter).currentList.filterIsInstance<ItemDay>() }.orEmpty()
        val deadline = System.currentTimeMillis() + 20_000
        while (days().isEmpty()) {
            check(System.currentTimeMillis() < deadline) { "days did not load" }
            // Advances the main looper's clock in 100 ms steps so delayed main-thread work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals("Malmö", activity.supportActionBar!!.title)
        // At least seven days must be listed.
        assertTrue(days().size >= 7)
    }

    /** On the phone the start command plays, whose screen holds the notification strip above the pages. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun favouriteOpenedFromTheListShowsItsHoursTab() {
        // Göteborg is stored as the only favourite, so the list's first row is that place.
        val koin = GlobalContext.get()
        runBlocking {
            val place = koin.get<PlaceRepositoryContract.Repository>().getPlaceById("1002")!!.toPlaceUI()
            koin.get<CacheContract.Repository>().addFavourite(place, FavouriteTuple("1002", "", 0, 0, 0))
        }
        opened += Robolectric.buildActivity(FavouritesActivity::class.java, FavouritesLaunchArgs().intent()).setup()
        val list = opened.last().get()
        val recycler = list.findViewById<RecyclerView>(R.id.favourites_recycler)!!
        // The first bound favourite row, or null until the list has laid one out.
        fun row() = (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }
            .filterIsInstance<FavouriteRegularViewHolder>().firstOrNull()
        waitFor("favourites did not load") { row() != null }
        // Tapping the row records the start of the forecast activity on the list activity.
        row()!!.binding.root.performClick()
        opened += Robolectric.buildActivity(FavouritesForecastActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        val activity = opened.last().get() as FavouritesForecastActivity
        // The tab is taken at the position TimeScale.Hours names, not at a fixed index.
        val hoursTab = activity.findViewById<TabLayout>(R.id.favourite_forecast_tab_layout)!!.getTabAt(TimeScale.Hours.position)!!.view
        val daysList = { activity.supportFragmentManager.fragments.filterIsInstance<DaysFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        // Once the days are laid out, a finger reaches the tab only where it is drawn: on screen, not pushed above it by them.
        waitFor("no Hours tab on screen over the days") { (daysList()?.childCount ?: 0) > 0 && hoursTab.getGlobalVisibleRect(Rect()) }
        // Tapping the tab's view, as a user would.
        hoursTab.performClick()
        // Null unless the hours recycler is visible on screen, so a hidden list never passes the
        // wait.
        fun hours() = activity.supportFragmentManager.fragments.filterIsInstance<HoursFragment>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { it.getGlobalVisibleRect(Rect()) }
        // The cast allows null, so the wait simply goes on until the hours adapter exists and
        // holds an ItemHour.
        waitFor("the Hours tab shows no hours") { (hours()?.adapter as HoursAdapter?)?.currentList.orEmpty().any { it is ItemHour } }
        // The title is the place's name.
        assertEquals("Göteborg", activity.supportActionBar!!.title)
    }
}
