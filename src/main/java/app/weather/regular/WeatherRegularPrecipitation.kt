/*
 * Precipitation amount with an optional probability fraction.
 */
package app.weather.regular

import kotlin.math.roundToInt

data class WeatherRegularPrecipitation(
    val amount: Float,
    val nonZero: Boolean,
    val probabilityAmount: Float?,
    val probabilityDescription: String
) {

    /**
     * The fraction is scaled to a rounded whole percent, so 0.427 gives 43; null stays null.
     */
    val probabilityPercentage: Int?
        get() {
            return probabilityAmount?.let { probability -> (probability * 100).roundToInt() }
        }

}
