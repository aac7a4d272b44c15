package se.braleria.weatherapp.ui.swim.main

import se.braleria.weatherapp.data.network.reviews.Review
import swim.SwimMainState

/**
 * Puts the latest reviews and favourite flag into [state] and hands the result to the view model.
 */
internal class FavouriteReviewsMapper(
    private val state: SwimMainState,
    private val viewModel: SwimMainViewModel,
) : suspend (List<Review>, Boolean) -> Any? {

    override suspend fun invoke(reviews: List<Review>, isFavourite: Boolean): Any? =
        viewModel.updateState(
            state.copy(
                reviewsSection = state.reviewsSection.copy(reviews = reviews),
                isFavourite = isFavourite,
            )
        )
}
