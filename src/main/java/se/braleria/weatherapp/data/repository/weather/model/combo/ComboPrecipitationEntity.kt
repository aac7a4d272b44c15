/*
 * Precipitation amount with a nonZero flag; probability defaults to null if omitted.
 */
package se.braleria.weatherapp.data.repository.weather.model.combo

data class ComboPrecipitationEntity(
  val amount: Float,
  val nonZero: Boolean,
  val probability: Float? = null
)
