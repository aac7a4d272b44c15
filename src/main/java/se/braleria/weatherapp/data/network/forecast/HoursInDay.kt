/*
 * Groups one day's hours under an optional header date, with that day's sunrise and sunset data.
 */
package se.braleria.weatherapp.data.network.forecast

data class HoursInDay(
    val hoursHeaderDate: String?,
    val hoursData: List<HourData>,
    val sunriseSunsetData: SunriseSunsetData
)
