/*
 * Opens ArticleActivity for one relative article URL and inspects its list. The URL travels in an
 * intent built by ArticleLaunchArgs. Under awaitMain the test keeps laying the list out until a
 * web view row exists and the adapter also holds a teaser. It then checks the URL that web view
 * loaded.
 */
package se.braleria.weatherapp.ui.article

import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.article.adapter.ArticleAdapter
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.awaitMain
import ui.contentbox.ItemTeaser

/** The article reader shows the server's article in a web view, followed by related articles. */
@RunWith(RobolectricTestRunner::class)
class ArticleReaderTest : ScreenTest() {
    private val url = "/artiklar/why-the-wind-gusts"
    /**
     * Lazy, so the activity is built inside the test and added to the inherited opened list.
     */
    private val controller by lazy {
        Robolectric.buildActivity(ArticleActivity::class.java, ArticleLaunchArgs(url).createIntent(RuntimeEnvironment.getApplication())).setup().also { opened += it }
    }

    @Test
    fun articleLoadsInTheWebViewWithRelatedTeasers() {
        val list = controller.get().findViewById<RecyclerView>(R.id.recycler_view)!!
        val webView = awaitMain {
            // Without measure and layout the RecyclerView creates no child views to search.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstNotNullOfOrNull { it as? WebView ?: it.findViewById(R.id.web_view) }
                ?.takeIf { (list.adapter as ArticleAdapter).currentList.any { it is ItemTeaser } }
        }
        // The loaded URL must contain the relative URL with appmode=true appended, e.g.
        // /artiklar/why-the-wind-gusts?appmode=true.
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("$url?appmode=true"))
    }
}
