/*
 * Holds wind direction and speed as floats; gust speed may be null.
 */
package se.braleria.weatherapp.data.network.weather.combo

data class ComboWindDto(
    val fromDirection: Float,
    val speed: Float,
    val speedOfGust: Float?,
)
