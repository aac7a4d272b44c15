/*
 * Place header values; only name may be null, and regionAndDate is a single combined string.
 */
package se.braleria.weatherapp.data.network.swim

data class SwimPlaceUI(
    val name: String?,
    val regionAndDate: String,
    val isFavourite: Boolean
)
