/*
 * Starts the pollen WebViewActivity through its LAUNCHER from a bare host activity, with a title
 * and a local-server address. The test then builds the started activity from the recorded intent
 * and checks that the title is shown, that this address was the last one loaded into the web view,
 * and that the web view is visible.
 */
package se.braleria.weatherapp.ui.pollen

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.warnings.ScreenTest

/** The older pollen web page: opened by its launcher with a title and an address, it shows the title and loads the page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class PollenWebViewTest : ScreenTest() {

    @Test
    fun opensThePageWithItsTitle() {
        // A plain activity serves only as the context the launcher starts from, so its recorded
        // intent can be read.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The path is appended directly to the server property, so that property is expected to
        // end with a slash.
        val url = System.getProperty("weatherapp.server") + "v2/pollen/stations"
        WebViewActivity.LAUNCHER.start(from, "Pollen", url)
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(from).nextStartedActivity)
            .setup().also { opened += it }.get()

        assertEquals("Pollen", screen.findViewById<TextView>(R.id.title_view)!!.text.toString())
        val page = screen.findViewById<WebView>(R.id.web_view)!!
        // The shadow WebView records the last URL passed to it, which must be exactly the address
        // given to the launcher.
        assertEquals(url, shadowOf(page).lastLoadedUrl)
        assertEquals(View.VISIBLE, page.visibility)
    }
}
