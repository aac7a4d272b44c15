/*
 * Top-level widget response: the location, the link to open, and the list of forecasts.
 */
package se.braleria.weatherapp.data.network.widget

data class WidgetWeatherDto(
    val location: WidgetWeatherLocationDto,
    val openLink: WidgetWeatherOpenLinkDto,
    val forecasts: List<WidgetWeatherForecastDto>
)
