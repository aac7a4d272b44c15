/*
 * Describes one golf course entry with its name, subtext and link URL, plus a forecast that may be
 * null.
 */
package se.braleria.weatherapp.data.network.golf

data class GolfCourseDto(
    val name: String,
    val subtext: String,
    val forecast: GolfWeatherForecastDto?,
    val linkUrl: String,
)
