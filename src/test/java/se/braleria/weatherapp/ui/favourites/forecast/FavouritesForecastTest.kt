package se.braleria.weatherapp.ui.favourites.forecast

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.days.DaysFragment
import items.ItemDay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.days.adapter.DaysAdapter
import se.braleria.weatherapp.ui.warnings.ScreenTest
import java.time.Duration

/** A favourite opens its own forecast: the place's name as title and the local server's days in the Days tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class FavouritesForecastTest : ScreenTest() {
    @Test
    fun favouriteForecastShowsThePlacesDays() {
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FavouritesForecastLaunchArgs(FavouritesForecastLaunchArgs.LaunchArgs.Place("1003", "Malmö", "Skåne län")).launch(host)
        val activity = Robolectric.buildActivity(FavouritesForecastActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        fun days() = activity.supportFragmentManager.fragments.filterIsInstance<DaysFragment>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.let { (it as DaysAdapter).currentList.filterIsInstance<ItemDay>() }.orEmpty()
        val deadline = System.currentTimeMillis() + 20_000
        while (days().isEmpty()) {
            check(System.currentTimeMillis() < deadline) { "days did not load" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals("Malmö", activity.supportActionBar!!.title)
        assertTrue(days().size >= 7)
    }
}
