/*
 * Opens the piste maps screen the way another activity would: PisteMapsLaunchArgs is launched from
 * a plain activity, and the intent it starts is built into PisteMapsActivity. Koin gets only an
 * AnalyticsRepository with no trackers, the only binding this test provides. tearDown stops Koin
 * so that the next test can start it again.
 */
package se.braleria.weatherapp.ui.ski

import android.app.Activity
import android.app.Application
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import extras.LibraryExtrasInitializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.ski.pistemaps.PisteMapsActivity
import se.braleria.weatherapp.ui.ski.pistemaps.PisteMapsLaunchArgs
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import se.braleria.weatherapp.util.error.ErrorReporter

/** The piste maps screen pages through the resort's maps, one numbered tab a map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PisteMapsTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun oneNumberedTabPerMap() {
        val app = RuntimeEnvironment.getApplication()
        // Initialized on the Robolectric application before the Crashlytics instance is taken on
        // the next line.
        LibraryExtrasInitializer().initialize(app)
        val errorReporter = ErrorReporter(FirebaseCrashlytics.getInstance())
        startKoin { modules(module { single { AnalyticsRepository(emptyList(), errorReporter) } }) }
        // Three map URLs; only their number matters, as the test checks pages and tab labels, not
        // images.
        val maps = listOf("http://localhost:1/map-1.png", "http://localhost:1/map-2.png", "http://localhost:1/map-3.png")
        // The resort screen's map row launches the args from its activity.
        val resort = Robolectric.buildActivity(Activity::class.java).setup().get()
        PisteMapsLaunchArgs(maps).launch(resort)
        val intent = shadowOf(resort).nextStartedActivity

        val activity = Robolectric.buildActivity(PisteMapsActivity::class.java, intent).setup().get()

        val pager = activity.findViewById<ViewPager2>(R.id.ski_piste_maps_pager)!!
        val tabs = activity.findViewById<TabLayout>(R.id.ski_piste_maps_tabs)!!
        assertEquals(3, pager.adapter!!.itemCount)
        // Tab labels count from 1, not from the 0-based page index.
        assertEquals(listOf("1", "2", "3"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }
}
