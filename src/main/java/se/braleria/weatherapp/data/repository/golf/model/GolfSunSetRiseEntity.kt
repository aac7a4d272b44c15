/*
 * Pairs a display text with a time, both kept as plain strings.
 */
package se.braleria.weatherapp.data.repository.golf.model

data class GolfSunSetRiseEntity(
    val text: String,
    val time: String
)
