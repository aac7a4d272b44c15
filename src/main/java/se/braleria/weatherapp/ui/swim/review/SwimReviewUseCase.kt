/*
 * Gathers and shapes the data for the swim review screen. getSwimReviewData fetches the review
 * options, the server's reviews and the locally cached reviews together and bundles them into
 * SwimReviewData. getSwimReviewUI then turns that bundle, the app config and an optional swim
 * report into the screen state. sendReview posts one value and stores a copy in the review
 * repository, so later cache reads include it.
 */
package se.braleria.weatherapp.ui.swim.review

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.cache.reviews.ReviewContract
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.config.Config
import se.braleria.weatherapp.data.network.reviews.Review
import se.braleria.weatherapp.data.network.reviews.ReviewOption
import se.braleria.weatherapp.data.network.swim.SwimReport
import app.selralor.SwimReviewData
import app.swim.SwimReviewUI

@Factory
class SwimReviewUseCase(
    private val networkRepository: NetworkContract.Repository,
    private val reviewRepository: ReviewContract.Repository,
    private val dispatcherProvider: DispatcherProvider,
) {

    /**
     * The three requests run concurrently inside coroutineScope; if any one throws, the others are
     * cancelled and the exception propagates, so no partial SwimReviewData is returned.
     */
    suspend fun getSwimReviewData(
        placeId: String?,
        sceneId: String?,
    ): SwimReviewData = coroutineScope {
        val reviewAvailable = async {
            networkRepository.reviewOptions(NetworkContract.PlaceCategory.Swim)
        }

        val existingReviews = async {
            networkRepository.allReviews(
                placeId = placeId.orEmpty(),
                category = NetworkContract.PlaceCategory.Swim
            )
        }

        val cachedReviews = async {
            reviewRepository.getCachedReviewsForPlace(sceneId)
        }

        SwimReviewData(
            options = reviewAvailable.await(),
            api = existingReviews.await(),
            cache = cachedReviews.await(),
        )
    }

    fun getSwimReviewUI(
        config: Config,
        placeId: String,
        swimReport: SwimReport?,
        reviewData: SwimReviewData
    ): SwimReviewUI {
        // Computed once so that the reminder decision and myReview refer to the same review.
        val reviewToDisplay = getReviewToDisplay(reviewData, swimReport)

        return SwimReviewUI(
            placeId = placeId,
            canAdd = canAdd(),
            shouldShowReminder = shouldShowReminder(placeId, reviewToDisplay),
            isReportingEnabled = isReportingEnabled(config),
            minutesToEnable = getMinutesToEnable(),
            options = getReviewOptions(reviewData.options),
            all = getAllReviews(reviewData.api, reviewData.cache),
            toDisplay = reviewToDisplay,
            latestValue = getLatestReviewValue(swimReport)
        )
    }

    /**
     * Switches to the io dispatcher and pauses 300 ms, then sends the value as a one-element list;
     * a null value is sent as a null element.
     */
    suspend fun sendReview(
        value: String?,
        sceneId: String?,
        message: String?
    ): Review = withContext(dispatcherProvider.io) {
        delay(300)
        val review = reviewRepository.sendReview(
            NetworkContract.PlaceCategory.Swim,
            listOf(value),
            sceneId
        )

        // Only the stored copy carries the reporter name; the caller gets the review exactly as
        // sendReview returned it.
        val reviewWithComment = review.copy(reporter = message)
        reviewRepository.saveReview(reviewWithComment, NetworkContract.PlaceCategory.Swim)
        review
    }

    fun getAllReviews(api: List<Review>, cache: List<Review>): List<Review> {
        return reviewRepository.getApiAndCacheMergedReviews(api, cache)

    }

    /**
     * Chooses between the newest cached review and the report's own review; the report's review is
     * passed as null when it has no values, so an empty server review counts as no review.
     */
    private fun getReviewToDisplay(
        reviewData: SwimReviewData,
        swimReport: SwimReport?
    ) =
        reviewRepository.getMoreRecentReview(
            reviewData.cache.lastOrNull(),
            swimReport?.review?.takeIf { !it.reviewValues.isNullOrEmpty() }
        )

    private fun shouldShowReminder(
        placeId: String?,
        review: Review?,
    ): Boolean {
        return reviewRepository.shouldShowReviewReminder(placeId, review)
    }

    private fun isReportingEnabled(config: Config): Boolean {
        // A null anywhere in the features chain counts as disabled.
        return config.features?.reviews?.swim == true
    }

    private fun getMinutesToEnable(): Long {
        return reviewRepository.getMinutesToEnable(NetworkContract.PlaceCategory.Swim)
    }

    private fun canAdd() =
        reviewRepository.canAddReview(NetworkContract.PlaceCategory.Swim)


    // Numeric option values in ascending order, as strings
    private fun getReviewOptions(options: List<ReviewOption>): List<String> {
        // Sorting as numbers matters: values 10, 8 and 20 become 8, 10 and 20, whereas a string
        // sort would give 10, 20 and 8. Options with a null value are dropped.
        return options.mapNotNull { it.value?.toInt() }
            .sortedBy { it }.map { it.toString() }.toList()
    }

    private fun getLatestReviewValue(swimReport: SwimReport?): String? {
        // Null when there is no report, no review or no values; otherwise the last entry.
        return swimReport?.review?.reviewValues?.lastOrNull()
    }
}
