/*
 * Push activation payload for a place; every field defaults to an empty string.
 */
package se.braleria.weatherapp.data.network.push

data class PushActivationWeather(
    val topic: String = "",
    val placeName: String = "",
    val placeRegion: String = ""
)
