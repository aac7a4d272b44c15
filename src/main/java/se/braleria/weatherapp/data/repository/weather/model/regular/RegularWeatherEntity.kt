/*
 * Holds a forecast's last update time, as text, and its list of days.
 */
package se.braleria.weatherapp.data.repository.weather.model.regular

data class RegularWeatherEntity(
    val lastUpdateTime: String,
    val days: List<RegularDayEntity>
)
