/*
 * Holds one forecast step's readings as immutable data-class values, with symbol, temperatures,
 * precipitation, thunder, wind and UV grouped into nested objects.
 */
package se.braleria.weatherapp.data.network.weather.regular

import se.braleria.weatherapp.data.network.weather.WeatherTemperatureDto

/**
 * Every field may be null except incompleteData, which is always required.
 */
data class RegularStepForecastDto(
    val symbol: RegularSymbolDto?,
    val temperature: WeatherTemperatureDto?,
    val temperatureFeelsLike: WeatherTemperatureDto?,
    val precipitation: RegularPrecipitationDto?,
    val thunder: RegularThunderDto?,
    val wind: RegularWindDto?,
    val uv: RegularUvDto?,
    val cloudAreaFraction: Float?,
    val relativeHumidity: Float?,
    val airPressureAtSeaLevel: Float?,
    val incompleteData: Boolean,
)
