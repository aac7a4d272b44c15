/*
 * Search response whose result items carry coordinates rather than a deep link; Coordinates
 * aliases geo.Coordinates2.
 */
package golf.model

import geo.Coordinates2 as Coordinates

data class GolfRegularPlacesSearched(
    val message: String?,
    val searchResultItems: List<GolfRegularPlaceSearchResultItem>
) {

    data class GolfRegularPlaceSearchResultItem(
        val name: String,
        val subtext: String,
        val coordinates: Coordinates
    )
}
