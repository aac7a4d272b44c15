/*
 * One forecast day: optional time, astronomy and forecast, a midnight string and its steps.
 */
package app.weather.regular

import se.braleria.weatherapp.data.network.weather.WeatherTimeDto as TimeDto

data class WeatherRegularDay(
    val time: TimeDto?,
    val midnight: String,
    val astronomy: WeatherRegularAstronomy?,
    val forecast: WeatherRegularForecast?,
    val steps: List<WeatherRegularStep>
)
