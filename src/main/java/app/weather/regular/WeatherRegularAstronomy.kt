/*
 * Sun and moon data for one day; sunrise and sunset may be absent.
 */
package app.weather.regular

data class WeatherRegularAstronomy(
    val sunrise: String?,
    val sunset: String?,
    val moonPhaseDescription: String,
    val moonIlluminationPercentage: Int
)
