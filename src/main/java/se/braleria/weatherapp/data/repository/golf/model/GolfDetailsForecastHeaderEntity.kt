/*
 * Column header labels for a golf forecast, each a non-null String.
 */
package se.braleria.weatherapp.data.repository.golf.model

data class GolfDetailsForecastHeaderEntity(
    val date: String,
    val temperature: String,
    val feelsLike: String,
    val precipitation: String,
    val wind: String,
)
