/*
 * Today's min and max temperature strings, which the mapper pairs with the current temperature.
 */
package se.braleria.weatherapp.data.network.widget

data class WidgetWeatherTemperatureDto(
    val temperatureMax: String,
    val temperatureMin: String
)
