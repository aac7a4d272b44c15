/*
 * Golf place search response: an optional message and result items, each with a required name,
 * subtext and link URL.
 */
package se.braleria.weatherapp.data.network.golf

data class GolfPlacesSearchedDto(
    val message: String?,
    val searchResultItems: List<GolfPlaceSearchResultItemDto>
) {
    data class GolfPlaceSearchResultItemDto(
        val name: String,
        val subtext: String,
        val linkUrl: String
    )
}
