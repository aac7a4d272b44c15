/*
 * Holds wind direction and speed with text descriptions; only gust speed may be null.
 */
package se.braleria.weatherapp.data.network.weather.regular

data class RegularWindDto(
    val fromDirection: Float,
    val speed: Float,
    val speedOfGust: Float?,
    val fromDirectionDescription: String,
    val speedDescription: String,
)
