/*
 * Holds a temperature range: max is always present, min is optional.
 */
package se.braleria.weatherapp.data.repository.weather.model

data class WeatherTemperatureEntity(
    val max: Float,
    val min: Float?,
)
