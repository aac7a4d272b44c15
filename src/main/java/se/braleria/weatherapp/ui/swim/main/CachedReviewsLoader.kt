/*
 * Fetches the cached reviews of one place through the view model's review repository.
 */
package se.braleria.weatherapp.ui.swim.main

import app.place.Place
import se.braleria.weatherapp.data.network.reviews.Review

internal class CachedReviewsLoader(
    private val viewModel: SwimViewModel,
    private val place: Place,
) : suspend (Unit) -> List<Review> {

    /**
     * The lookup key is the place's swimReportId, not its id.
     */
    override suspend fun invoke(unit: Unit): List<Review> =
        viewModel.reviewRepository.getCachedReviewsForPlace(place.swimReportId)
}
