/*
 * Holds one forecast hour; all values are strings except the precipitation fade flag and integer
 * wind direction.
 */
package se.braleria.weatherapp.data.repository.golf.model

data class GolfDetailsHourEntity(
    val dateTime: String,
    val symbol: String,
    val temperature: String,
    val feelsLike: String,
    val precipitationInMm: String,
    val precipitationFaded: Boolean,
    val wind: String,
    val windDirection: Int,
)
