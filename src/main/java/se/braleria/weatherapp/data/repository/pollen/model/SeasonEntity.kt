/*
 * Gives a season span as from and to strings, both nullable.
 */
package se.braleria.weatherapp.data.repository.pollen.model

data class SeasonEntity(
    val from: String?,
    val to: String?
)
