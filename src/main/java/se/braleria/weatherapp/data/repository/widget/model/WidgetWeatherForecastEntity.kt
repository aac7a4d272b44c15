/*
 * Holds one widget's forecast snapshot: current conditions stored as ready text, plus four
 * optional day forecasts.
 */
package se.braleria.weatherapp.data.repository.widget.model

import java.util.Date

/**
 * Each row is keyed by widgetId and carries its own validUntil Date; any of the four day slots may
 * be null.
 */
data class WidgetWeatherForecastEntity(
    val widgetId: Int,
    val validUntil: Date,
    val currentWeatherSymbol: String,
    val currentTemperature: String,
    val currentTemperatureMin: String,
    val currentTemperatureMax: String,
    val currentPrecipitation: String,
    val currentPrecipitationIcon: String,
    val day1Forecast: WidgetWeatherDayEntity?,
    val day2Forecast: WidgetWeatherDayEntity?,
    val day3Forecast: WidgetWeatherDayEntity?,
    val day4Forecast: WidgetWeatherDayEntity?
)
