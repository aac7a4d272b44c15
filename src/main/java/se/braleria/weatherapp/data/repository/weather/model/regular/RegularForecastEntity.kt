/*
 * Carries a forecast's symbol, temperatures, precipitation, thunder, wind and UV readings; every
 * field is nullable, so any part may be missing.
 */
package se.braleria.weatherapp.data.repository.weather.model.regular

import se.braleria.weatherapp.data.repository.weather.model.WeatherTemperatureEntity

data class RegularForecastEntity(
    val symbolCode: String?,
    val symbolDescription: String?,
    val temperature: WeatherTemperatureEntity?,
    val temperatureFeelsLike: WeatherTemperatureEntity?,
    val precipitation: RegularPrecipitationEntity?,
    val thunder: RegularThunderEntity?,
    val wind: RegularWindEntity?,
    val uv: RegularUvEntity?
)
