/*
 * Immutable text and location settings for a change-location popup, where userLocation holds one
 * of two LocationOption variants.
 */
package golf.model

data class GolfChangeLocationPopupConfig(
    val heading: String,
    val searchBoxPlaceholder: String,
    val locationFailedMessage: String,
    val userLocation: LocationOption,
    val recentlySearchedHeading: String,
    val recentlySearchedClearButtonText: String
) {
    /**
     * Not sealed, so a when over LocationOption needs an else branch.
     */
    interface LocationOption {
        data class UseCurrentLocation(
            val title: String,
            val subtext: String,
            val latitude: Double,
            val longitude: Double
        ) : LocationOption

        data class UseMyLocation(val shareLocationButtonText: String) : LocationOption
    }
}
