/*
 * One details item whose forecast hour, ad, sunrise and sunset slots are each nullable.
 */
package se.braleria.weatherapp.data.repository.golf.model

data class GolfDetailsItemEntity(
    val forecastHour: GolfDetailsHourEntity?,
    val ad: GolfAdEntity?,
    val sunrise: GolfSunSetRiseEntity?,
    val sunset: GolfSunSetRiseEntity?
)
