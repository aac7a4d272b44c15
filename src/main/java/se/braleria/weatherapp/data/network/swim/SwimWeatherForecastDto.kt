/*
 * Pairs a forecast icon with its text, both required non-null strings.
 */
package se.braleria.weatherapp.data.network.swim

data class SwimWeatherForecastDto(
    val icon: String,
    val text: String,
)
