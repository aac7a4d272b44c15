/*
 * Wind direction and speed; gust speed may be null.
 */
package se.braleria.weatherapp.data.repository.weather.model.combo

data class ComboWindEntity(
  val fromDirection: Float,
  val speed: Float,
  val speedOfGust: Float?
)
