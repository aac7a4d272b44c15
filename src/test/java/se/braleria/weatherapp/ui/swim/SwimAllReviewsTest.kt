/*
 * Sends a swim report through SwimReviewUseCase from Koin before any screen opens. It then opens
 * the place's SwimActivity and waits for its rows to include the water temperature. Tapping the
 * all-reports row starts AllSwimReviewsActivity, which is built from that intent and must list the
 * report.
 */
package se.braleria.weatherapp.ui.swim

import androidx.recyclerview.widget.RecyclerView
import gardator.ItemSwimAllReviews
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.swim.allreviews.AllSwimReviewsActivity
import se.braleria.weatherapp.ui.swim.main.SwimActivity
import se.braleria.weatherapp.ui.swim.main.SwimDetailsLaunchArgs
import se.braleria.weatherapp.ui.swim.review.SwimReviewUseCase
import se.braleria.weatherapp.ui.warnings.ScreenTest
import se.braleria.weatherapp.ui.warnings.awaitMain
import se.braleria.weatherapp.ui.warnings.intent
import se.braleria.weatherapp.ui.warnings.rowTexts
import se.braleria.weatherapp.util.navigation.model.PlaceArgs

/** A reported water temperature shows on the place's details, and its "all reports" row opens all swim reviews, listing it. */
@RunWith(RobolectricTestRunner::class)
class SwimAllReviewsTest : ScreenTest() {

    @Test
    fun reportShowsOnDetailsAndAllReviews() {
        // Sent first so that the details screen, opened next, can show it; 19 is the temperature
        // and 2001 is the place.
        runBlocking { GlobalContext.get().get<SwimReviewUseCase>().sendReview("19", "2001", "Anna") }
        val args = SwimDetailsLaunchArgs(PlaceArgs("2001", "", null, null), SwimDetailsLaunchArgs.ContentReference.PlaceId("2001"))
        val details = Robolectric.buildActivity(SwimActivity::class.java, args.intent()).setup().also { opened += it }.get()
        val list = details.findViewById<RecyclerView>(R.id.swim_recycler)!!
        // Waits for the water temperature row, not just any rows, since that row is what gets
        // checked.
        val rows = awaitMain { list.rowTexts().takeIf { rows -> rows.any { "|Water temperature " in it } } }
        assertTrue(rows.any { "|19°" in it })

        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .single { it is ItemSwimAllReviews.SwimAllReviewsViewHolder }.itemView.performClick()
        // single fails unless exactly one row holds the all-reviews holder; the intent its tap
        // started builds the all-reviews screen.
        val all = Robolectric.buildActivity(AllSwimReviewsActivity::class.java, shadowOf(details).nextStartedActivity)
            .setup().also { opened += it }.get()
        val reviews = all.findViewById<RecyclerView>(R.id.all_swim_reviews_recycler)!!
        // The list may fill after setup, so it is awaited before the 19° report is looked for.
        assertTrue(awaitMain { reviews.rowTexts().takeIf { it.isNotEmpty() } }.any { "19°" in it })
    }
}
