package se.braleria.weatherapp.ui.swim.main

import se.braleria.weatherapp.data.network.reviews.Review
import app.swim.SwimData
import app.swim.SwimUI

/**
 * Puts the latest cached reviews and favourite flag into [state] and builds the screen state from it.
 */
internal class FavouriteReviewsMapper(
    private val state: SwimData,
    private val viewModel: SwimViewModel,
) : suspend (List<Review>, Boolean) -> SwimUI {

    override suspend fun invoke(reviews: List<Review>, isFavourite: Boolean): SwimUI =
        viewModel.buildSwimPlaceState(
            state.copy(
                reviewData = state.reviewData.copy(cache = reviews),
                favourite = isFavourite,
            )
        )
}
