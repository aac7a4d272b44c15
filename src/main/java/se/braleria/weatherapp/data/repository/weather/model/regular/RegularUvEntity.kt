/*
 * Holds a UV index value together with its text description.
 */
package se.braleria.weatherapp.data.repository.weather.model.regular

data class RegularUvEntity(
    val index: Float,
    val indexDescription: String,
)
