/*
 * Swim place search response: an optional message and a result list that is never null.
 */
package se.braleria.weatherapp.data.network.swim

data class SwimPlacesSearchedDto(
    val message: String?,
    val searchResultItems: List<SwimPlaceSearchResultItemDto>
) {
    /**
     * Each result points somewhere through a link URL.
     */
    data class SwimPlaceSearchResultItemDto(
        val name: String,
        val subtext: String,
        val linkUrl: String
    )
}
