package app.weather.regular

import app.weather.dto.TemperatureRangeDto
import app.weather.dto.WindGustDto

data class WeatherRegularForecast(
    val symbolCode: String?,
    val symbolDescription: String?,
    val temperature: TemperatureRangeDto?,
    val temperatureFeelsLike: TemperatureRangeDto?,
    val precipitation: WeatherRegularPrecipitation?,
    val thunder: WeatherRegularThunder?,
    val wind: WindGustDto?,
    val uv: WeatherRegularUv?
)
