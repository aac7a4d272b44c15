/*
 * Carries one forecast's icon, description, temperature, precipitation and wind, each nullable,
 * plus an incompleteData flag that is always set.
 */
package se.braleria.weatherapp.data.repository.weather.model.combo

import se.braleria.weatherapp.data.repository.weather.model.WeatherTemperatureEntity

data class ComboForecastEntity(
  val icon: String?,
  val description: String?,
  val temperature: WeatherTemperatureEntity?,
  val precipitation: ComboPrecipitationEntity?,
  val wind: ComboWindEntity?,
  val incompleteData: Boolean
)
