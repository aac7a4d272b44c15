/*
 * Walks OnboardingActivity through its pages by clicking the next button and reading the page
 * title after each step. On the second page it also follows the read-more link and checks the web
 * view intent and address. At the location page the activity's permission request is answered by
 * the test itself, after which the screen must start MainActivity and finish. Every check relies
 * on idling the main looper after a click, so the page change or activity start has happened
 * before it is read.
 */
package se.braleria.weatherapp.ui.onboarding

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.main.MainActivity
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.webview.WebViewActivity
import se.braleria.weatherapp.ui.webview.WebViewLaunchArgs

/** The onboarding pager: its pages in turn, a read-more link in the web view, the location question, then the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class OnboardingTest : ScreenTest() {

    @Test
    fun pagesLeadToMain() {
        // The controller is added to ScreenTest's opened list, and the test keeps only the
        // activity.
        val screen = Robolectric.buildActivity(OnboardingActivity::class.java, OnboardingLaunchArgs(null).intent())
            .setup().also { opened += it }.get()
        // Idling first lets the previous click's page change take effect before the title is read.
        fun page(): String {
            shadowOf(Looper.getMainLooper()).idle()
            return screen.findViewById<TextView>(R.id.onboarding_title)!!.text.toString()
        }
        fun click(id: Int) = screen.findViewById<TextView>(id)!!.performClick()

        assertEquals("Welcome", page())
        click(R.id.onboarding_next)
        assertEquals("Free of charge", page())
        click(R.id.onboarding_read_more)
        // Called here only to run the looper, so the read-more start is recorded. Its title is not
        // checked.
        page()
        val link = shadowOf(screen).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, link.component!!.className)
        assertEquals("https://www.forecast.example/privacy/gdpr-free-read-more", WebViewLaunchArgs.fromIntent(link)!!.contentUrl)

        click(R.id.onboarding_next)
        assertEquals("Better with your data", page())
        click(R.id.onboarding_next)
        assertEquals("Your location", page())
        click(R.id.onboarding_next)
        // Robolectric records the request without answering it, so the test reads back the request
        // code and permissions that were asked.
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(100, asked.requestCode)
        // Answering with the same code and permissions and a granted result stands in for the
        // system dialog. Idling afterwards lets the screen move on.
        screen.onRequestPermissionsResult(100, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        page()

        // Only fine location was requested, as a single permission.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The onboarding screen finishes after starting MainActivity, so it is not left on the
        // back stack.
        assertTrue(screen.isFinishing)
    }
}
