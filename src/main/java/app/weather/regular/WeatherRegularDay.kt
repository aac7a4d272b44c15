package app.weather.regular

import app.weather.dto.TimeDto

data class WeatherRegularDay(
    val time: TimeDto?,
    val midnight: String,
    val astronomy: WeatherRegularAstronomy?,
    val forecast: WeatherRegularForecast?,
    val steps: List<WeatherRegularStep>
)
