/*
 * One time step inside a RegularDayDto, with required time and label.
 */
package se.braleria.weatherapp.data.network.weather.regular

import se.braleria.weatherapp.data.network.weather.WeatherTimeDto

/**
 * Its forecast and sun event are nullable, so a step may carry either, both or neither.
 */
data class RegularStepDto(
    val time: WeatherTimeDto,
    val timeLabel: String,
    val forecast: RegularStepForecastDto?,
    val sunEvent: RegularStepSunEventDto?
)
