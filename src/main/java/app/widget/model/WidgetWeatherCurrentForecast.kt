/*
 * Groups precipitation, temperature and a weather symbol for the present moment.
 */
package app.widget.model

data class WidgetWeatherCurrentForecast(
    val precipitation: WidgetWeatherPrecipitation,
    val temperature: WidgetWeatherTemperature,
    val weatherSymbol: String
) {
    companion object {
        /**
         * Placeholder that combines the precipitation and temperature placeholders with a blank
         * weather symbol.
         */
        val empty = WidgetWeatherCurrentForecast(
            precipitation = WidgetWeatherPrecipitation.empty,
            temperature = WidgetWeatherTemperature.empty,
            weatherSymbol = ""
        )
    }
}
