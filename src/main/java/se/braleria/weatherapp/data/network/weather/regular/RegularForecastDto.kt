/*
 * Bundles one forecast's parts, each of which may be null.
 */
package se.braleria.weatherapp.data.network.weather.regular

import se.braleria.weatherapp.data.network.weather.WeatherTemperatureDto

/**
 * Temperature and feels-like temperature share one type, and every field is nullable, so readers
 * must handle any missing part.
 */
data class RegularForecastDto(
    val symbol: RegularSymbolDto?,
    val temperature: WeatherTemperatureDto?,
    val temperatureFeelsLike: WeatherTemperatureDto?,
    val precipitation: RegularPrecipitationDto?,
    val thunder: RegularThunderDto?,
    val wind: RegularWindDto?,
    val uv: RegularUvDto?
)
