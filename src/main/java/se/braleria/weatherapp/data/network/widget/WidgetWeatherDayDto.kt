/*
 * Data for one forecast day as received, with temperatures kept as strings.
 */
package se.braleria.weatherapp.data.network.widget

data class WidgetWeatherDayDto(
    val name: String,
    val weatherSymbol: String,
    val temperatureMax: String,
    val temperatureMin: String
)
