/*
 * Describes the place attached to an FA event as three non-null strings; create turns any missing
 * part into an empty string.
 */
package analytics

data class FaPlace(
    val countryName: String,
    val regionName: String,
    val placeName: String,
){
    companion object {
        fun create(
            placeName: String?,
            regionName: String?,
            countryName: String?,
        ): FaPlace {
            return FaPlace(
                countryName = countryName ?: "",
                regionName = regionName ?: "",
                placeName = placeName ?: ""
            )
        }
    }
}
