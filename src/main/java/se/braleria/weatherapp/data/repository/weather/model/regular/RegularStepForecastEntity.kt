/*
 * Carries the weather values for one forecast step, grouping temperature, precipitation, thunder,
 * wind and UV into nested entities beside plain numeric readings.
 */
package se.braleria.weatherapp.data.repository.weather.model.regular

import se.braleria.weatherapp.data.repository.weather.model.WeatherTemperatureEntity

/**
 * Every field but incompleteData is nullable, so callers must handle absent values.
 */
data class RegularStepForecastEntity(
    val symbolCode: String?,
    val symbolDescription: String?,
    val temperature: WeatherTemperatureEntity?,
    val temperatureFeelsLike: WeatherTemperatureEntity?,
    val precipitation: RegularPrecipitationEntity?,
    val thunder: RegularThunderEntity?,
    val wind: RegularWindEntity?,
    val uv: RegularUvEntity?,
    val cloudAreaFraction: Float?,
    val relativeHumidity: Float?,
    val airPressureAtSeaLevel: Float?,
    val incompleteData: Boolean,
)
