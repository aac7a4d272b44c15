/*
 * Loads swim reviews on the IO dispatcher and turns them into recycler rows grouped by day,
 * published as a state flow. loadReviews fetches review data, gets all reviews from its api and
 * cache parts, and hands them to buildReviewItems, which writes the state. A failure publishes
 * empty lists and reports the error.
 */
package app.swim.reviews

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import recycler.DividerItem
import se.braleria.weatherapp.util.error.ErrorReporter
import app.header.StickyHeader
import se.braleria.weatherapp.ui.swim.allreviews.adapter.item.ItemSwimReviewStickyHeader as DateHeaderItem
import se.braleria.weatherapp.ui.swim.allreviews.adapter.item.SwimReviewItem
import recycler.RecyclerItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import se.braleria.weatherapp.data.network.reviews.Review
import se.braleria.weatherapp.ui.swim.SwimFormatter
import se.braleria.weatherapp.ui.swim.review.SwimReviewUseCase

class SwimReviewsViewModel(
    private val swimFormatter: SwimFormatter,
    private val swimReviewUseCase: SwimReviewUseCase,
    private val errorReporter: ErrorReporter,
    private val dispatcherProvider: DispatcherProvider,
) : ViewModel() {

    /**
     * Null until the first load completes or fails.
     */
    private val reviewsState = MutableStateFlow<AllSwimReviewsUI?>(null)
    val reviews = reviewsState.asStateFlow()

    fun loadReviews(swimPlaceId: String, swimReportId: String) {
        viewModelScope.launch(dispatcherProvider.io) {
            try {
                val swimReviewData = swimReviewUseCase.getSwimReviewData(swimPlaceId, swimReportId)
                buildReviewItems(swimReviewUseCase.getAllReviews(swimReviewData.api, swimReviewData.cache))
            } catch (e: Exception) {
                reviewsState.value = AllSwimReviewsUI(emptyList(), emptyList())
                errorReporter.report(e)
            }
        }
    }

    fun buildReviewItems(reviews: List<Review>) {
        val reviewItems = arrayListOf<RecyclerItem>()
        val headers = arrayListOf<StickyHeader>()

        // Groups by the first ten characters of datetime, and groupBy keeps first-seen order.
        // Reviews with a null datetime share a null key. A datetime shorter than ten characters
        // makes substring throw, which loadReviews catches and turns into the empty state.
        reviews.groupBy { review -> review.datetime?.substring(0, 10) }.forEach {
            val header =
                it.value.firstOrNull()?.datetime?.let { it1 ->
                    swimFormatter.getSwimReviewHeaderDate(it1)
                }
            // A group whose first review has no datetime gets no header, so its reviews appear
            // without a date row.
            if (header != null) {
                headers.add(StickyHeader(header))
                reviewItems.add(DateHeaderItem(header, false))
            }
            // A section with n reviews gets n review rows and n-1 dividers, so 3 reviews give 5
            // rows.
            it.value.forEachIndexed { index, review ->
                reviewItems.add(SwimReviewItem(review))
                // Add a divider unless this is the last item in the section.
                if (index < it.value.size - 1) {
                    reviewItems.add(DividerItem(DividerItem.DividerType.SOLID_1))
                }
            }
        }

        reviewsState.value = AllSwimReviewsUI(reviewItems, headers)
    }
}
