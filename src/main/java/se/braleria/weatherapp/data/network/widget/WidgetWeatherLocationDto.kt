/*
 * Location as received; it carries a name and no coordinates.
 */
package se.braleria.weatherapp.data.network.widget

data class WidgetWeatherLocationDto(
    val name: String,
)
