/*
 * One forecast: an expiry timestamp string, the current conditions, today's range, and the
 * following days.
 */
package se.braleria.weatherapp.data.network.widget

data class WidgetWeatherForecastDto(
    val validUntil: String,
    val now: WidgetWeatherNowDto,
    val today: WidgetWeatherTemperatureDto,
    val days: List<WidgetWeatherDayDto>
)
