/*
 * Holds sunrise and sunset strings as lists, with moon phase text and illumination.
 */
package se.braleria.weatherapp.data.network.weather.regular

data class RegularAstronomyDto(
    val sunrises: List<String>,
    val sunsets: List<String>,
    val moonPhaseDescription: String,
    val moonIlluminationPercentage: Int
)
