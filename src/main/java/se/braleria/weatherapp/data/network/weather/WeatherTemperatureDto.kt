/*
 * Temperature range; max is required while min may be null.
 */
package se.braleria.weatherapp.data.network.weather

data class WeatherTemperatureDto(
    val max: Float,
    val min: Float?
)
