/*
 * Pairs one widget with a list of forecast rows, possibly empty.
 */
package se.braleria.weatherapp.data.repository.widget.model

data class WidgetWeatherWithForecastEntity(
    val widget: WidgetWeatherEntity,
    val forecasts: List<WidgetWeatherForecastEntity>
)
