/*
 * Holds a favourite's place name, region and custom name.
 */
package favourites.model

data class FavouriteEditUI(
    val placeName: String?,
    val placeRegion: String?,
    val customName: String?
) {
    /**
     * A null part prints as null, for example "A, null".
     */
    val displayName = "$placeName, $placeRegion"
}
