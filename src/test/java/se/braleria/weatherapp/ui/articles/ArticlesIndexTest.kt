/*
 * Opens ArticlesActivity, then lays out its teaser list until a row with a large headline appears.
 * It checks that the headline has text and clicks that row. It then waits for the resulting
 * activity start. The recorded intent must target ArticleActivity, and its launch args must carry
 * an /artiklar/ URL. Opened activities join ScreenTest's opened list.
 */
package se.braleria.weatherapp.ui.articles

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.article.ArticleActivity
import se.braleria.weatherapp.ui.article.ArticleLaunchArgs
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.awaitMain
import se.braleria.weatherapp.ui.warnings.intent

/** The articles index lists the server's articles as teasers, and a teaser opens its article. */
@RunWith(RobolectricTestRunner::class)
class ArticlesIndexTest : ScreenTest() {
    private val controller by lazy { Robolectric.buildActivity(ArticlesActivity::class.java, ArticlesLaunchArgs().intent()).setup().also { opened += it } }

    @Test
    fun teasersListArticlesAndOpenTheTappedOne() {
        val activity = controller.get()
        val teasers = activity.findViewById<RecyclerView>(R.id.content_archive_teasers_recycler)!!
        val teaser = awaitMain {
            // The 20000 px height lets many rows bind at once, so a teaser further down the list
            // is found too.
            teasers.measure(0, 0); teasers.layout(0, 0, 1080, 20000)
            (0 until teasers.childCount).map { teasers.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.content_box_large_headline) != null }
        }
        assertTrue(teaser.findViewById<TextView>(R.id.content_box_large_headline)!!.text.isNotBlank())

        teaser.performClick()
        // peekNextStartedActivity leaves the intent in place, so awaitMain only waits here until
        // one is recorded.
        awaitMain { shadowOf(activity).peekNextStartedActivity() }

        // nextStartedActivity consumes the intent that the wait above saw.
        val article = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, article.component?.className)
        // fromIntent reads the URL back out of the intent's extras.
        assertTrue(ArticleLaunchArgs.fromIntent(article).relativeUrl.startsWith("/artiklar/"))
    }
}
