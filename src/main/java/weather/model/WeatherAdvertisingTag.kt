/*
 * Advertising tag: an optional key with a list of values.
 */
package weather.model

data class WeatherAdvertisingTag(
  val key: String?,
  val values: List<String>
)
