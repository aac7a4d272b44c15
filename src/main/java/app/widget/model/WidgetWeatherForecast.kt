/*
 * One forecast: when it stops being valid, current conditions and days.
 */
package app.widget.model

import java.util.Date

data class WidgetWeatherForecast(
    val validUntil: Date,
    val currentForecast: WidgetWeatherCurrentForecast,
    val days: List<WidgetWeatherDay>
)
