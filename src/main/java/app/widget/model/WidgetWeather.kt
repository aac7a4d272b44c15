/*
 * Immutable snapshot of one widget's weather: its location, current conditions, day list, open
 * link, update time and updating flag.
 */
package app.widget.model

import java.util.Date

data class WidgetWeather(
    val id: Int,
    val updatedAt: Date,
    val followLocation: Boolean,
    val location: WidgetWeatherLocation,
    val openLink: String,
    val currentForecast: WidgetWeatherCurrentForecast,
    val daysForecast: List<WidgetWeatherDay>,
    val isUpdating: Boolean
)
