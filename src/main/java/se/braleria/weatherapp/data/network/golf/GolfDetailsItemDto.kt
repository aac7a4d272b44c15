/*
 * Each of an entry's four parts is nullable, so any may be absent.
 */
package se.braleria.weatherapp.data.network.golf

data class GolfDetailsItemDto(
    val forecastHour: GolfDetailsHourDto?,
    val ad: GolfAdDto?,
    val sunrise: GolfSunSetRiseDto?,
    val sunset: GolfSunSetRiseDto?
)
