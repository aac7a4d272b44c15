package app.model

import se.braleria.weatherapp.util.weather.model.SunriseSunsetDataUI

data class HoursInDay(
    val hoursHeaderDate: String?,
    val hoursData: List<HourUIData>,
    val sunriseSunsetData: SunriseSunsetDataUI
)
