/*
 * Top-level weather response: regular and combo forecasts, rule tags and per-service advertising
 * key-values, all required.
 */
package se.braleria.weatherapp.data.network.weather

import se.braleria.weatherapp.data.network.weather.combo.ComboWeatherDto
import se.braleria.weatherapp.data.network.weather.regular.RegularWeatherDto

data class WeatherDto(
    val regular: RegularWeatherDto,
    val combo: ComboWeatherDto,
    val ruleTags: List<String>,
    val adKeyValuesByService: AdKeyValuesDto
)
