package se.braleria.weatherapp.ui.favourites

import kotlinx.coroutines.CoroutineScope

class RegularPlaceFavouritesLoader(
    private val favouritesUseCase: FavouritesUseCase
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope) =
        favouritesUseCase.regularPlaceFavouritesUI()
}
