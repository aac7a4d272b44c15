/*
 * Temperature with a required maximum and an optional minimum.
 */
package weather.model

data class WeatherTemperature(
  val max: Float,
  val min: Float?
)
