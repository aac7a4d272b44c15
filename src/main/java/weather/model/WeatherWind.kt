/*
 * Wind direction, speed and optional gust speed, with text descriptions of direction and speed.
 */
package weather.model

data class WeatherWind(
  val fromDirection: Float,
  val speed: Float,
  val speedOfGust: Float?,
  val fromDirectionDescription: String,
  val speedDescription: String
)
