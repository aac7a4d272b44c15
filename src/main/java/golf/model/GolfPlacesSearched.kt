/*
 * Golf place search response with an optional message and result items, each carrying a deep link.
 */
package golf.model

data class GolfPlacesSearched(
    val message: String?,
    val searchResultItems: List<GolfPlaceSearchResultItem>
) {

    data class GolfPlaceSearchResultItem(
        val name: String,
        val subtext: String,
        val deepLink: String
    )
}
