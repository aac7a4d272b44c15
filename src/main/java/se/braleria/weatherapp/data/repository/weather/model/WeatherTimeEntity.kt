/*
 * Holds a time span whose start and end may each be absent.
 */
package se.braleria.weatherapp.data.repository.weather.model

data class WeatherTimeEntity(
    val from: String?,
    val to: String?,
)
