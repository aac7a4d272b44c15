/*
 * Holds a golf forecast header, with every value kept as a non-null string.
 */
package se.braleria.weatherapp.data.network.golf

data class GolfDetailsForecastHeaderDto(
    val date: String,
    val temperature: String,
    val feelsLike: String,
    val precipitation: String,
    val wind: String
)
