/*
 * One day's entry: its display name, weather symbol and temperatures.
 */
package app.widget.model

data class WidgetWeatherDay(
    val name: String,
    val weatherSymbol: String,
    val temperature: WidgetWeatherTemperature
)
