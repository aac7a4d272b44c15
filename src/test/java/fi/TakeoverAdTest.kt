package fi

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.Location
import android.location.LocationManager
import androidx.recyclerview.widget.RecyclerView
import app.days.DaysFragment
import app.prefs.AppSettingsRepository
import items.ItemDay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.days.adapter.DaysAdapter
import se.braleria.weatherapp.ui.main.MainActivity
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.waitFor

/** The forecast hands its takeover ad to the takeover slot; the slot closes when no ad fills it, and the forecast shows. */
@RunWith(RobolectricTestRunner::class)
class TakeoverAdTest : ScreenTest() {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun unfilledTakeoverClosesAndTheForecastShows() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)!!).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 59.3293; longitude = 18.0686; time = System.currentTimeMillis() },
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<TakeoverAdFragment>().size)
        val days = activity.supportFragmentManager.fragments.filterIsInstance<DaysFragment>().single()
        val adapter = days.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as DaysAdapter

        waitFor("the forecast did not show") { adapter.currentList.any { it is ItemDay } }
        assertNotNull(GlobalContext.get().get<AppSettingsRepository>().getTakeoverAdDisplayedDate())
    }
}
