/*
 * Holds one day's data, with its own provider forecasts next to a list of steps that each carry
 * their own providers.
 */
package se.braleria.weatherapp.data.network.weather.combo

import se.braleria.weatherapp.data.network.weather.WeatherTimeDto

data class ComboDayDto(
    val midnight: String,
    val providers: List<ComboProviderDto>,
    val steps: List<ComboWeatherStepDto>,
    val time: WeatherTimeDto?,
)
