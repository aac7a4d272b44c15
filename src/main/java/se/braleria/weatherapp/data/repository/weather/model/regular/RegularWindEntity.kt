/*
 * Holds wind direction and speed with text descriptions; only the gust speed may be null.
 */
package se.braleria.weatherapp.data.repository.weather.model.regular

data class RegularWindEntity(
    val fromDirection: Float,
    val speed: Float,
    val speedOfGust: Float?,
    val fromDirectionDescription: String,
    val speedDescription: String,
)
