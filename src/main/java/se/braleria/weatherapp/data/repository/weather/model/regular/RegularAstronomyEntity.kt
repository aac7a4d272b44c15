/*
 * Holds one day's sun times, which may be absent, and its moon phase.
 */
package se.braleria.weatherapp.data.repository.weather.model.regular

data class RegularAstronomyEntity(
    val sunrise: String?,
    val sunset: String?,
    val moonPhaseDescription: String,
    val moonIlluminationPercentage: Int
)
