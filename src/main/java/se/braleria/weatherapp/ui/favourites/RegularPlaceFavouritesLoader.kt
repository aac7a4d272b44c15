/*
 * Exposes the use case's list of regular-place favourites as a suspend function of a coroutine
 * scope.
 */
package se.braleria.weatherapp.ui.favourites

import kotlinx.coroutines.CoroutineScope

class RegularPlaceFavouritesLoader(
    private val favouritesUseCase: FavouritesUseCase
) : suspend (CoroutineScope) -> List<FavouriteListItem> {
    override suspend operator fun invoke(scope: CoroutineScope) =
        favouritesUseCase.regularPlaceFavouritesUI()
}
