/*
 * Holds a thunder probability fraction with its description and converts it to whole percent; for
 * example, 0.456 rounds to 46.
 */
package app.weather.regular

import kotlin.math.roundToInt

data class WeatherRegularThunder(
	val probability: Float,
	val probabilityDescription: String
) {
	fun percent(): Int {
		return (probability * 100).roundToInt()
	}
}
