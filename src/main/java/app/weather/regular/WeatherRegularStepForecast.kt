/*
 * Forecast for a single step: the day-level fields plus cloud cover, humidity, sea-level pressure
 * and an incomplete-data flag. Cloud cover and humidity stay private as fractions and are exposed
 * only as rounded percentages.
 */
package app.weather.regular

import se.braleria.weatherapp.data.network.weather.WeatherTemperatureDto as TemperatureRangeDto
import se.braleria.weatherapp.data.network.weather.regular.RegularWindDto as WindGustDto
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

    /**
     * Fraction times 100, rounded, so 0.876 gives 88; null when there is no cloud data.
     */
    val cloudAreaFractionPercentage: Int?
        get() {
            return cloudAreaFraction?.let { cloudAreaFraction ->
                (cloudAreaFraction * 100).roundToInt()
            }
        }

    /**
     * Same rounding as cloud cover: 0.5 gives 50, and null stays null.
     */
    val relativeHumidityPercentage: Int?
        get() {
            return relativeHumidity?.let { relativeHumidity ->
                (relativeHumidity * 100).roundToInt()
            }
        }
}
