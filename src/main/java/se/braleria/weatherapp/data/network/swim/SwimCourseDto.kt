/*
 * Describes one swim course; every field except the forecast is non-null.
 */
package se.braleria.weatherapp.data.network.swim

data class SwimCourseDto(
    val name: String,
    val subtext: String,
    val forecast: SwimWeatherForecastDto?,
    val linkUrl: String,
)
