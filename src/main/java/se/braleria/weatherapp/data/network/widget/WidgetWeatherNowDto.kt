/*
 * Current conditions as received, with every value kept as a string.
 */
package se.braleria.weatherapp.data.network.widget

data class WidgetWeatherNowDto(
    val weatherSymbol: String,
    val temperature: String,
    val precipitationIcon: String,
    val precipitationAmount: String
)
