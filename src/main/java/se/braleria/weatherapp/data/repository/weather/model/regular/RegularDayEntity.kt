/*
 * Bundles one day's time, astronomy, forecast and list of steps.
 */
package se.braleria.weatherapp.data.repository.weather.model.regular

import se.braleria.weatherapp.data.repository.weather.model.WeatherTimeEntity

/**
 * Steps default to an empty list, so callers may omit them.
 */
data class RegularDayEntity(
    val time: WeatherTimeEntity?,
    val midnight: String,
    val astronomy: RegularAstronomyEntity?,
    val forecast: RegularForecastEntity?,
    val steps: List<RegularStepEntity> = emptyList()
)
