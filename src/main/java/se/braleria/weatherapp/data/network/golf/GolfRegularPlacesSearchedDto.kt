/*
 * Search response shaped like GolfPlacesSearchedDto, but each result carries coordinates instead
 * of a link URL; name, subtext and coordinates are all non-null.
 */
package se.braleria.weatherapp.data.network.golf

import se.braleria.weatherapp.data.network.forecast.Coordinates

data class GolfRegularPlacesSearchedDto(
    val message: String?,
    val searchResultItems: List<GolfRegularPlaceSearchResultItemDto>
) {
    data class GolfRegularPlaceSearchResultItemDto(
        val name: String,
        val subtext: String,
        val coordinates: Coordinates
    )
}
