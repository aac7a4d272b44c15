/*
 * Groups a day's optional time, astronomy and forecast with a required midnight string and its
 * steps.
 */
package se.braleria.weatherapp.data.network.weather.regular

import se.braleria.weatherapp.data.network.weather.WeatherTimeDto

/**
 * The steps list is non-null, so a day without steps carries an empty list.
 */
data class RegularDayDto(
    val time: WeatherTimeDto?,
    val midnight: String,
    val astronomy: RegularAstronomyDto?,
    val forecast: RegularForecastDto?,
    val steps: List<RegularStepDto>
)
