/*
 * Keeps a UV index as a Float beside its text description.
 */
package se.braleria.weatherapp.data.network.weather.regular

data class RegularUvDto(
    val index: Float,
    val indexDescription: String,
)
