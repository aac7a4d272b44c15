/*
 * Pairs a UV index value with its descriptive text.
 */
package app.weather.regular

data class WeatherRegularUv(
	val index: Float,
	val indexDescription: String
)
