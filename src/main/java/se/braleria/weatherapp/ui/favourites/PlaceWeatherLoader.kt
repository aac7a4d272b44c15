package se.braleria.weatherapp.ui.favourites

import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.data.network.forecast.PlaceUI

class PlaceWeatherLoader(
    private val favouritesUseCase: FavouritesUseCase,
    private val ui: PlaceUI
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope) =
        favouritesUseCase.getWeatherForPlace(
            id = ui.id,
            lat = requireNotNull(ui.latitude).toDouble(),
            long = requireNotNull(ui.longitude).toDouble()
        )
}
