/*
 * Suspends while collecting viewEventsFlow and sends each event to FavouritesEventCollector until
 * cancelled.
 */
package se.braleria.weatherapp.ui.favourites

internal class ObserveEventsLambda(private val activity: FavouritesActivity) {
    suspend operator fun invoke() {
        val viewModel = activity.viewModel
        viewModel.viewEventsFlow.collect(FavouritesEventCollector(activity))
    }
}
