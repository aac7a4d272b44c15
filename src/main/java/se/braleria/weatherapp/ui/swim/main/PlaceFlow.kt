/*
 * Resolves exactly one place from a request parameter and emits it once to a flow collector. The
 * place is found either by id or by country, region and name in the swim category. When no place
 * is found, MissingPlaceException is thrown instead of emitting.
 */
package se.braleria.weatherapp.ui.swim.main

import kotlinx.coroutines.flow.FlowCollector
import app.place.Place
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract

internal class PlaceFlow(
    private val param: SwimViewModel.SwimRequestParam,
    private val outer: SwimViewModel,
) : suspend (FlowCollector<Place>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Place>) {
        // Both request kinds end in a null check; the exception carries the id, or a readable
        // country, region and name string.
        val place = when (param) {
            is SwimViewModel.SwimRequestParam.SwimPlaceId ->
                outer.placeRepository.getPlaceById(param.placeId)
                    ?: throw PlaceRepositoryContract.MissingPlaceException(param.placeId)
            is SwimViewModel.SwimRequestParam.SwimDeepLink ->
                outer.placeRepository.getPlaceByCountryRegionName(
                    param.country,
                    param.region,
                    param.placeName,
                    PlaceRepositoryContract.PlaceCategory.Swim,
                    1,
                ) ?: throw PlaceRepositoryContract.MissingPlaceException(
                    "Country: ${param.country}, " +
                        "Region: ${param.region}, Name: ${param.placeName}",
                )
        }
        // Only reached with a found place, so the collector never receives null.
        collector.emit(place)
    }
}
