/*
 * Groups one day's combined forecast data: providers, time steps and an optional time.
 */
package se.braleria.weatherapp.data.repository.weather.model.combo

import se.braleria.weatherapp.data.repository.weather.model.WeatherTimeEntity

data class ComboDayEntity(
  val midnight: String,
  val providers: List<ComboProviderEntity>,
  val steps: List<ComboStepEntity>,
  val time: WeatherTimeEntity?
)
