/*
 * Pairs a day forecast with an optional date-time label.
 */
package app.model

import se.braleria.weatherapp.util.weather.model.ForecastDayUI

data class SimpleDayDataUI(
    val datetime: String?,
    val forecastDay: ForecastDayUI
)
