/*
 * Holds review options together with reviews from the API, from the cache, and the latest one.
 */
package app.review

import se.braleria.weatherapp.data.network.reviews.Review
import se.braleria.weatherapp.data.network.reviews.ReviewOption

data class SkiReviewData(
    val options: List<ReviewOption>,
    val api: List<Review>,
    val cache: List<Review>,
    val latest: Review?
)
