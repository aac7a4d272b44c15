package se.braleria.weatherapp.ui.warnings

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.ClassRule
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import app.prefs.AppSettingsRepository
import app.timeunit.TimeScale
import app.userflow.putParcelableExtra
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import se.braleria.weatherapp.ui.main.MainActivity
import se.braleria.weatherapp.ui.main.MainLaunchArgs
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.time.TimeProvider

/** Runs the main looper until [block] gives a value (the app's loads run on background threads), at most 60 s. */
fun <T : Any> awaitMain(block: () -> T?): T {
    val deadline = System.currentTimeMillis() + 60_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        val value = block()
        if (value != null) return value
        check(System.currentTimeMillis() < deadline) { "screen did not load" }
        Thread.sleep(50)
    }
}

/** Runs the main looper, 100 ms of clock a turn, until [done] holds, at most 20 s; fails with [what] after that. */
fun waitFor(what: String, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { what }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}

/** Today's takeover ad was seen already, so a fresh start of the main screen opens its forecast at once. */
fun takeoverSeenToday() = GlobalContext.get().get<AppSettingsRepository>().setTakeoverAdDisplayed(TimeProvider().nowDateString())

/** Places the device in Stockholm through the platform's location service. */
fun placeTheDevice() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)!!).simulateLocation(
    Location(LocationManager.GPS_PROVIDER).apply { latitude = 59.3293; longitude = 18.0686; time = System.currentTimeMillis() },
)

/** The person has allowed the app their location, and the device stands in Stockholm. */
fun allowLocationInStockholm() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
    placeTheDevice()
}

/** The intent that these args start from a screen of the app, as the screen that routes to them does. */
fun LaunchArgs.intent(): Intent {
    val from = Robolectric.buildActivity(Activity::class.java).setup().get()
    launch(from)
    return shadowOf(from).nextStartedActivity
}

/** The texts of a list's laid-out rows, one string a row. */
fun RecyclerView.rowTexts(): List<String> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
    return (0 until childCount).map { texts(getChildAt(it)).joinToString("|") }
}

/**
 * Base of the tests that open screens of the booted app: the local server runs for the whole class (a class rule, so
 * that the app's base URLs point at it before KlartApplication starts Koin); the activities a test [opened] are closed
 * and the app's Koin stopped after it.
 */
abstract class ScreenTest {
    protected val opened = mutableListOf<ActivityController<*>>()

    @After
    fun closeScreens() {
        try {
            opened.forEach { it.pause().stop().destroy() }
        } finally {
            stopKoin()
        }
    }

    /** Opens MainActivity for a place on a page, through its launch args as the app's navigation does. */
    protected fun openPlace(id: String, name: String, page: TimeScale): ActivityController<MainActivity> {
        val mode = MainLaunchArgs.LaunchMode.InternalNavigationWithBackStack(id, name, null, page)
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).apply { putParcelableExtra(MainLaunchArgs(mode)) }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened += it }
    }

    companion object {
        @JvmField @ClassRule val server = LocalServerRule()
    }
}
