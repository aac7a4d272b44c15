/*
 * Regular place search response, shaped like the swim place search response but locating results
 * by coordinates.
 */
package se.braleria.weatherapp.data.network.swim

import se.braleria.weatherapp.data.network.forecast.Coordinates

data class SwimRegularPlacesSearchedDto(
    val message: String?,
    val searchResultItems: List<SwimRegularPlaceSearchResultItemDto>
) {
    /**
     * All three fields are non-null, unlike the message.
     */
    data class SwimRegularPlaceSearchResultItemDto(
        val name: String,
        val subtext: String,
        val coordinates: Coordinates
    )
}
