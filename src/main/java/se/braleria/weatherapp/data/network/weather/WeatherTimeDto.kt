/*
 * Time interval whose from and to bounds may each be null.
 */
package se.braleria.weatherapp.data.network.weather

data class WeatherTimeDto(
    val from: String?,
    val to: String?
)
