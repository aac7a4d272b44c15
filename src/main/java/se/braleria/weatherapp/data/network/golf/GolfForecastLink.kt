/*
 * Pairs a forecast link's url with its text; neither may be null.
 */
package se.braleria.weatherapp.data.network.golf

data class GolfForecastLink(
    val url: String,
    val text: String
)
