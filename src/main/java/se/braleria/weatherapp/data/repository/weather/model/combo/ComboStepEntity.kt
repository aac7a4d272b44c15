package se.braleria.weatherapp.data.repository.weather.model.combo

import se.braleria.weatherapp.data.repository.weather.model.WeatherTimeEntity

/**
 * Represents all the providers with data for a specific time slot
 */
data class ComboStepEntity(
  val timeLabel: String,
  val showHourLabel: Boolean,
  val providers: List<ComboProviderEntity>,
  val time: WeatherTimeEntity?
)
