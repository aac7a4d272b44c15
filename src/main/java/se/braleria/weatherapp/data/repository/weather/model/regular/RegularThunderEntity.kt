/*
 * Holds a thunder probability as a number together with its text description.
 */
package se.braleria.weatherapp.data.repository.weather.model.regular

data class RegularThunderEntity(
    val probability: Float,
    val probabilityDescription: String,
)
