/*
 * Describes one step in a day: its required time, label, optional forecast and sun event.
 */
package se.braleria.weatherapp.data.repository.weather.model.regular

import se.braleria.weatherapp.data.repository.weather.model.WeatherTimeEntity

data class RegularStepEntity(
    val time: WeatherTimeEntity,
    val timeLabel: String,
    val forecast: RegularStepForecastEntity?,
    val sunEvent: RegularStepSunEventEntity?
)
