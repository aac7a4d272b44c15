/*
 * Fetches the ski report for one place through the use case, as a suspend function of a coroutine
 * scope. The whole PlaceUI is passed, and the result stays wrapped in NetworkResult.
 */
package se.braleria.weatherapp.ui.favourites

import se.braleria.weatherapp.data.network.ski.SkiWeather
import se.braleria.weatherapp.data.network.NetworkResult
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.data.network.forecast.PlaceUI

class SkiReportLoader(
    private val favouritesUseCase: FavouritesUseCase,
    private val ui: PlaceUI
) : suspend (CoroutineScope) -> NetworkResult<SkiWeather> {
    override suspend operator fun invoke(scope: CoroutineScope) =
        favouritesUseCase.getSkiReport(ui)
}
