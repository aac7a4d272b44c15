/*
 * Holds one level map reference: its url, type and forecast date, each nullable.
 */
package se.braleria.weatherapp.data.repository.pollen.model

data class LevelMapEntity(
    val url: String?,
    val type: String?,
    val forecastDate: String?
)
