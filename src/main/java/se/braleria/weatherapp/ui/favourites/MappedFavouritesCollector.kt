/*
 * Sits between a source flow and a downstream collector for one favourite place. Each value
 * emitted upstream is treated as a network weather result, turned into a regular favourite item by
 * the use case, and passed on.
 */
package se.braleria.weatherapp.ui.favourites

import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularUI
import kotlinx.coroutines.flow.FlowCollector
import favourites.model.FavouritePlaceData
import se.braleria.weatherapp.data.network.NetworkResult

class MappedFavouritesCollector(
    private val collector: FlowCollector<Any?>,
    private val favouritesUseCase: FavouritesUseCase,
    private val placeData: FavouritePlaceData
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast checks only that the value is a non-null NetworkResult. Its weather type
        // argument is not checked at run time, and a null value throws.
        @Suppress("UNCHECKED_CAST")
        val result = value as NetworkResult<WeatherRegularUI>
        collector.emit(
            favouritesUseCase.mapToRegularFavouriteUI(result, placeData)
        )
    }
}
