package se.braleria.weatherapp.ui.favourites

import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.data.network.forecast.PlaceUI

class MountainValleyForecastLoader(
    private val favouritesUseCase: FavouritesUseCase,
    private val ui: PlaceUI
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope) =
        favouritesUseCase.getForecastsMountainValley(ui)
}
