/*
 * Holds a place name with an optional region and country; toPlaceData builds it from PlaceArgs.
 */
package app.analytics

data class PlaceData(
    val name: String,
    val region: String?,
    val country: String?,
)
