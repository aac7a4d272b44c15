/*
 * Holds one day's widget display values, temperatures included, all as strings.
 */
package se.braleria.weatherapp.data.repository.widget.model

data class WidgetWeatherDayEntity(
    val name: String,
    val weatherSymbol: String,
    val temperatureMin: String,
    val temperatureMax: String,
)
