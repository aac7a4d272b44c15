/*
 * Makes the same request as ForecastForPlaceLoader: regular weather for one place by id and
 * coordinates, as a suspend function of a coroutine scope. The result stays wrapped in
 * NetworkResult.
 */
package se.braleria.weatherapp.ui.favourites

import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularUI
import se.braleria.weatherapp.data.network.NetworkResult
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.data.network.forecast.PlaceUI

class PlaceWeatherLoader(
    private val favouritesUseCase: FavouritesUseCase,
    private val ui: PlaceUI
) : suspend (CoroutineScope) -> NetworkResult<WeatherRegularUI> {
    override suspend operator fun invoke(scope: CoroutineScope) =
        favouritesUseCase.getWeatherForPlace(
            placeId = ui.id,
            placeLat = requireNotNull(ui.latitude).toDouble(),
            placeLon = requireNotNull(ui.longitude).toDouble()
        )
}
