/*
 * Groups one day's hourly rows with its sunrise and sunset data; the header date may be null.
 */
package app.model

import se.braleria.weatherapp.util.weather.model.SunriseSunsetDataUI
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularHourUI

data class HoursInDay(
    val hoursHeaderDate: String?,
    val hoursData: List<WeatherRegularHourUI>,
    val sunriseSunsetData: SunriseSunsetDataUI
)
