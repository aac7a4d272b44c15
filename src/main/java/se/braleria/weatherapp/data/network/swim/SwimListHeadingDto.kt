/*
 * Carries nullable heading text, subtext and a location-sharing icon flag for swim lists.
 */
package se.braleria.weatherapp.data.network.swim

data class SwimListHeadingDto(
    val text: String?,
    val subtext: String?,
    val showLocationSharingIcon: Boolean?
)
