/*
 * Holds review options together with reviews from the API and from the cache, kept as separate
 * lists.
 */
package app.selralor

import se.braleria.weatherapp.data.network.reviews.Review
import se.braleria.weatherapp.data.network.reviews.ReviewOption

data class SwimReviewData(
    val options: List<ReviewOption>,
    val api: List<Review>,
    val cache: List<Review>
)
