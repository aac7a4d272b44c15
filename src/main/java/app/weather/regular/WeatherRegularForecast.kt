/*
 * Day-level forecast summary in which every field is nullable. Temperature ranges and wind reuse
 * the network DTO types through import aliases rather than separate domain types.
 */
package app.weather.regular

import se.braleria.weatherapp.data.network.weather.WeatherTemperatureDto as TemperatureRangeDto
import se.braleria.weatherapp.data.network.weather.regular.RegularWindDto as WindGustDto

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
