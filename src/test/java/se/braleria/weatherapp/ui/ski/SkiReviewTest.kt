/*
 * Runs a ski review through the review screen against the app's network repository from Koin. The
 * options are fetched first and passed in the launch args; one is checked, and the send button
 * posts it. The same repository then reads the stored reviews back. The activity started after
 * sending is built to check the listing.
 */
package se.braleria.weatherapp.ui.ski

import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.ui.ski.review.SkiReviewActivity
import se.braleria.weatherapp.ui.ski.review.SkiReviewLaunchArgs
import se.braleria.weatherapp.ui.ski.review.allreviews.AllSkiReviewsActivity
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.awaitMain
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.rowTexts

/** A ski review: the server's options are offered, the chosen one is posted, and the resort's reviews open with it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class SkiReviewTest : ScreenTest() {

    @Test
    fun reviewIsPostedAndListed() {
        val network = GlobalContext.get().get<NetworkContract.Repository>()
        // The options are fetched here and passed in the args, so the expected rows are known in
        // advance.
        val options = runBlocking { network.reviewOptions(NetworkContract.PlaceCategory.Ski) }
        val review = Robolectric.buildActivity(SkiReviewActivity::class.java, SkiReviewLaunchArgs(options, "3003").intent())
            .setup().also { opened += it }.get()
        val list = review.findViewById<RecyclerView>(R.id.ski_review_recycler)!!
        val send = review.findViewById<Button>(R.id.ski_review_button_send)!!
        assertEquals(options.map { it.displayName }, list.rowTexts())
        // With nothing checked yet, send must be disabled.
        assertFalse(send.isEnabled)

        (0 until list.childCount).map { list.getChildAt(it) as CheckBox }.single { it.text == "Icy" }.performClick()
        // Runs the main looper's queued work so the checkbox change can enable the button before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(send.isEnabled)
        send.performClick()

        val next = awaitMain { shadowOf(review).nextStartedActivity }
        // The option is displayed as Icy, but the stored value is the lowercase icy.
        assertEquals(listOf("icy"), runBlocking { network.allReviews("3003", NetworkContract.PlaceCategory.Ski) }.first().reviewValues)
        val all = Robolectric.buildActivity(AllSkiReviewsActivity::class.java, next).setup().also { opened += it }.get()
        // Row text joins fields with |, so the first review's value comes last.
        assertTrue(all.findViewById<RecyclerView>(R.id.all_ski_reviews_list)!!.rowTexts().first().endsWith("|icy"))
    }
}
