/*
 * One location and open link shared by a list of forecasts.
 */
package app.widget.model

data class WidgetWeatherForecastData(
    val location: WidgetWeatherLocation,
    val openLink: String,
    val forecasts: List<WidgetWeatherForecast>
)
