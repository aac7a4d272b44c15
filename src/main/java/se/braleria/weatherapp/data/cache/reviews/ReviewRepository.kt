/*
 * Decides when a user may review a place category again, and reconciles network reviews with
 * cached ones. A per-category review date stored by saveReview drives canAddReview and
 * getMinutesToEnable through a 30-minute window. Cached and API reviews are compared by their
 * datetime strings, parsed with offset, to choose or merge the newest.
 */
package se.braleria.weatherapp.data.cache.reviews

import java.time.Duration
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.reviews.Review
import se.braleria.weatherapp.data.network.reviews.ReviewParam
import se.braleria.weatherapp.util.time.TimeInspector
import se.braleria.weatherapp.util.time.TimeInspector2
import app.prefs.ReviewSettingsRepository2 as ReviewSettingsRepository
import time.TimeParser
import se.braleria.weatherapp.util.time.TimeProvider

@Single(binds = [ReviewContract.Repository::class])
class ReviewRepository(
    private val networkRepository: NetworkContract.Repository,
    private val settingsRepository: ReviewSettingsRepository,
    private val timeParser: TimeParser,
    private val timeProvider: TimeProvider,
    private val timeInspector: TimeInspector2,
    private val cacheRepository: CacheContract.Repository,
) : ReviewContract.Repository {
    /**
     * With no stored review date the user may always review; otherwise the stored timestamp must
     * be older than the 30-minute threshold.
     */
    override fun canAddReview(placeCategory: NetworkContract.PlaceCategory): Boolean {
        val localDate = settingsRepository.getUserReviewDate(placeCategory)
        return if (localDate != null) {
            timeInspector.isOlderThan(localDate, TimeInspector.TimeUnit.ThresholdMinutes(30))
        } else {
            true
        }
    }

    /**
     * API reviews come first, so on a duplicate datetime the API copy is kept, and reviews with a
     * null datetime collapse into one. The sort compares raw strings, and reversing puts the
     * latest first and null datetimes last.
     */
    override fun getApiAndCacheMergedReviews(apiReviews: List<Review>, cachedReviews: List<Review>): List<Review> =
        (apiReviews + cachedReviews).distinctBy { it.datetime }.sortedBy { it.datetime }.reversed()

    override suspend fun getCachedReviewsForPlace(placeId: String): List<Review> =
        cacheRepository.reviews(placeId)

    /**
     * Minutes left of the 30-minute wait: a review stored 12 minutes ago gives 18, one stored 45
     * minutes ago gives -15, and no stored date gives 0.
     */
    override fun getMinutesToEnable(placeCategory: NetworkContract.PlaceCategory): Long {
        val localDate = settingsRepository.getUserReviewDate(placeCategory)
        return localDate?.let {
            val localDateTime = timeParser.parseWithOffset(it)
            val now = timeProvider.nowWithOffset()
            30 - Duration.between(localDateTime, now).toMinutes()
        } ?: 0L
    }

    /**
     * Ties and a missing API datetime favour the cached review.
     */
    override fun getMoreRecentReview(cacheReview: Review?, latestApiReview: Review?): Review? =
        if (isCacheMoreRecentThanLatestApi(cacheReview, latestApiReview)) {
            cacheReview
        } else {
            latestApiReview
        }

    /**
     * A null cached datetime against a non-null API datetime yields false.
     */
    override fun isCacheMoreRecentThanLatestApi(cacheReview: Review?, latestApiReview: Review?): Boolean {
        val cacheDateTime = cacheReview?.datetime?.let { timeParser.parseWithOffset(it) }
        val latestApiDateTime = latestApiReview?.datetime?.let { timeParser.parseWithOffset(it) }
        return (latestApiDateTime == null || cacheDateTime?.isEqual(latestApiDateTime) == true || cacheDateTime?.isAfter(latestApiDateTime) == true)
    }

    /**
     * The date is stored only when the review has a datetime, so a review without one does not
     * start the wait.
     */
    override suspend fun saveReview(review: Review, category: NetworkContract.PlaceCategory) {
        // Save to cache
        cacheRepository.addReview(review)

        // Disable user ability to add new review to this location type for 30 minutes
        review.datetime?.let {
            settingsRepository.setUserReviewDate(category, it)
        }
    }

    /**
     * A null sceneId is sent as an empty string.
     */
    override suspend fun sendReview(
        category: NetworkContract.PlaceCategory,
        reviews: List<String>,
        sceneId: String?
    ): Review =
        networkRepository.sendReview(category, ReviewParam(reviews, sceneId.orEmpty(), null))

    /**
     * Shown only if the reminder was not closed for this place and datetime, and there is no
     * review or it is over a week old.
     */
    override fun shouldShowReviewReminder(placeId: String, review: Review?): Boolean {
        val reviewIsOlderThanAWeek = timeInspector.isOlderThan(review?.datetime, TimeInspector.TimeUnit.Weeks(1))
        val wasSwimReminderClosed = settingsRepository.wasSwimReminderClosed(placeId, review?.datetime)
        return !wasSwimReminderClosed && (review == null || reviewIsOlderThanAWeek)
    }
}
