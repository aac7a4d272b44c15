package app.weather.regular

import app.weather.dto.TemperatureRangeDto
import app.weather.dto.WindGustDto
import kotlin.math.roundToInt

@Suppress("LongParameterList")
data class WeatherRegularStepForecast(
    val symbolCode: String?,
    val symbolDescription: String?,
    val temperature: TemperatureRangeDto?,
    val temperatureFeelsLike: TemperatureRangeDto?,
    val precipitation: WeatherRegularPrecipitation?,
    val thunder: WeatherRegularThunder?,
    val wind: WindGustDto?,
    val uv: WeatherRegularUv?,
    private val cloudAreaFraction: Float?,
    private val relativeHumidity: Float?,
    val airPressureAtSeaLevel: Float?,
    val incompleteData: Boolean,
) {

    val cloudAreaFractionPercentage: Int?
        get() {
            return cloudAreaFraction?.let { cloudAreaFraction ->
                (cloudAreaFraction * 100).roundToInt()
            }
        }

    val relativeHumidityPercentage: Int?
        get() {
            return relativeHumidity?.let { relativeHumidity ->
                (relativeHumidity * 100).roundToInt()
            }
        }
}
