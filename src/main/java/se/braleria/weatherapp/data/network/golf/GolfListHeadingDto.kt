/*
 * Golf list heading texts, plus a nullable flag for showing the location sharing icon.
 */
package se.braleria.weatherapp.data.network.golf

data class GolfListHeadingDto(
    val text: String?,
    val subtext: String?,
    val showLocationSharingIcon: Boolean?
)
