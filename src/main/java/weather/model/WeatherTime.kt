/*
 * Time span with optional start and end strings, not parsed here.
 */
package weather.model

data class WeatherTime(
  val from: String?,
  val to: String?
)
