/*
 * Fetches the mountain and valley forecast list for one place through the use case, as a suspend
 * function of a coroutine scope. The whole PlaceUI is handed over rather than its id and
 * coordinates.
 */
package se.braleria.weatherapp.ui.favourites

import se.braleria.weatherapp.data.network.ski.WeatherMountainValley
import se.braleria.weatherapp.data.network.NetworkResult
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.data.network.forecast.PlaceUI

class MountainValleyForecastLoader(
    private val favouritesUseCase: FavouritesUseCase,
    private val ui: PlaceUI
) : suspend (CoroutineScope) -> NetworkResult<List<WeatherMountainValley>> {
    override suspend operator fun invoke(scope: CoroutineScope) =
        favouritesUseCase.getForecastsMountainValley(ui)
}
