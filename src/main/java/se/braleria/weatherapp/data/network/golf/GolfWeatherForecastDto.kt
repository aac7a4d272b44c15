/*
 * Plain data holder pairing an icon string with a text, both non-null.
 */
package se.braleria.weatherapp.data.network.golf

data class GolfWeatherForecastDto(
    val icon: String,
    val text: String,
)
