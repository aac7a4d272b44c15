/*
 * Top of the nested data: an optional lastUpdateTime over a list of days.
 */
package se.braleria.weatherapp.data.network.weather.combo

data class ComboWeatherDto(
    val lastUpdateTime: String?,
    val days: List<ComboDayDto>,
)
