/*
 * Keeps a thunder probability as a Float beside its text description.
 */
package se.braleria.weatherapp.data.network.weather.regular

data class RegularThunderDto(
    val probability: Float,
    val probabilityDescription: String,
)
