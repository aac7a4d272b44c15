/*
 * Plain data holder pairing a text with a time string, both non-null.
 */
package se.braleria.weatherapp.data.network.golf

data class GolfSunSetRiseDto(
    val text: String,
    val time: String,
)
