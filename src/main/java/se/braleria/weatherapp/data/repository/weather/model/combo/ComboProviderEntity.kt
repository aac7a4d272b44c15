/*
 * Pairs a provider name with its forecast, which may be null.
 */
package se.braleria.weatherapp.data.repository.weather.model.combo

data class ComboProviderEntity(
  val name: String,
  val forecast: ComboForecastEntity?
)
