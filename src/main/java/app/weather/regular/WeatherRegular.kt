/*
 * Holds a forecast's last update time and its list of days.
 */
package app.weather.regular

data class WeatherRegular(
    val lastUpdateTime: String,
    val days: List<WeatherRegularDay>
)
