/*
 * One step within a day: a label, a flag for the hour label, provider forecasts and an optional
 * time.
 */
package se.braleria.weatherapp.data.network.weather.combo

import se.braleria.weatherapp.data.network.weather.WeatherTimeDto

data class ComboWeatherStepDto(
    val timeLabel: String,
    val showHourLabel: Boolean,
    val providers: List<ComboProviderDto>,
    val time: WeatherTimeDto?,
)
