package app.weather.regular

data class WeatherRegularThunder(
	val probability: Float,
	val probabilityDescription: String
) {
	fun percent(): Int {
		return (probability * 100).toInt()
	}
}
