/*
 * Adapts the use case's current-location favourite lookup into a suspend function of a coroutine
 * scope that returns a single list item.
 */
package se.braleria.weatherapp.ui.favourites

import kotlinx.coroutines.CoroutineScope

class CurrentLocationFavouriteLoader(
    private val favouritesUseCase: FavouritesUseCase
) : suspend (CoroutineScope) -> FavouriteListItem {
    override suspend operator fun invoke(scope: CoroutineScope) =
        favouritesUseCase.currentLocationFavouriteUI()
}
