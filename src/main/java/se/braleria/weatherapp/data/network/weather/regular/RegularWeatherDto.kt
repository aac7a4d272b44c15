/*
 * Wraps a list of days with a last update time that may be null.
 */
package se.braleria.weatherapp.data.network.weather.regular

data class RegularWeatherDto(
    val lastUpdateTime: String?,
    val days: List<RegularDayDto>,
)
