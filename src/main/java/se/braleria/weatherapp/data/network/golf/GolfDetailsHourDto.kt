/*
 * Describes one forecast hour as strings, with an integer wind direction and a nested
 * precipitation value.
 */
package se.braleria.weatherapp.data.network.golf

data class GolfDetailsHourDto(
    val dateTime: String,
    val symbol: String,
    val temperature: String,
    val feelsLike: String,
    val precipitationInMm: GolfDetailsHourPrecipitation,
    val wind: String,
    val windDirection: Int
)
