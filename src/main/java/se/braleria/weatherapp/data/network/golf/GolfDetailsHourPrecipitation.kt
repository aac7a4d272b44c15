/*
 * Pairs an hour's precipitation text with a faded flag, nested inside GolfDetailsHourDto.
 */
package se.braleria.weatherapp.data.network.golf

data class GolfDetailsHourPrecipitation(
    val text: String,
    val faded: Boolean
)
