/*
 * Cache-side copy of a review with the same six fields; toReview and fromReview convert between
 * the two forms field by field.
 */
package se.braleria.weatherapp.data.cache.reviews

import se.braleria.weatherapp.data.network.reviews.Review

data class ReviewTuple(
    val placeId: String?,
    val reviewValues: List<String>?,
    val datetime: String?,
    val reporter: String?,
    val trusted: Boolean?,
    val user: Boolean?,
) {
    /**
     * Declared outside the constructor, so id is left out of equals, hashCode and copy, and
     * neither conversion carries it.
     */
    var id = 0L

    fun toReview() =
        Review(
            placeId = placeId,
            datetime = datetime,
            reviewValues = reviewValues,
            reporter = reporter,
            trusted = trusted,
            user = user,
        )

    companion object {
        fun fromReview(review: Review): ReviewTuple =
            ReviewTuple(
                review.placeId,
                review.reviewValues,
                review.datetime,
                review.reporter,
                review.trusted,
                review.user,
            )
    }
}
