/*
 * Launches the web view activity from an intent built out of its launch arguments. After the full
 * setup lifecycle, the test checks the title view's text and the URL the web view was last asked
 * to load. The local server rule is a class rule, so one instance wraps all tests of the class.
 */
package se.braleria.weatherapp.ui.webview

import android.webkit.WebView
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.warnings.LocalServerRule
import se.braleria.weatherapp.ui.warnings.intent

/** The in-app web page shows its title and loads its page. */
@RunWith(RobolectricTestRunner::class)
class WebViewScreenTest {

    companion object {
        @JvmField @ClassRule
        val server = LocalServerRule()
    }

    /**
     * Built at construction but not started: setup() in the test drives it to resumed, and
     * tearDown takes it to destroyed.
     */
    private val screen = Robolectric.buildActivity(
        WebViewActivity::class.java, WebViewLaunchArgs("Terms", "https://www.weather.example/terms", "terms").intent()
    )

    @After
    fun tearDown() {
        // The activity is taken down first, while Koin is still running, and only then is Koin
        // stopped for the next test.
        screen.pause().stop().destroy()
        stopKoin()
    }

    @Test
    fun showsTheTitleAndLoadsThePage() {
        val activity = screen.setup().get()

        assertEquals("Terms", activity.findViewById<TextView>(R.id.title_view)!!.text)
        assertEquals("https://www.weather.example/terms", shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
