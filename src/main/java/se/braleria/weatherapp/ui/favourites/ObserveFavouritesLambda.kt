/*
 * Collects the view model's createEventsFlow and sends each emission to
 * FavouritesRecyclerCollector until the coroutine is cancelled.
 */
package se.braleria.weatherapp.ui.favourites

internal class ObserveFavouritesLambda(private val activity: FavouritesActivity) {
    suspend operator fun invoke() {
        val viewModel = activity.viewModel
        viewModel.createEventsFlow
                .collect(FavouritesRecyclerCollector(activity))
    }
}
