/*
 * Describes one pollen level map, with every field optional.
 */
package se.braleria.weatherapp.data.network.pollen

data class LevelMapDto(
    val url: String?,
    val type: String?,
    val forecastDate: String?
)
