/*
 * Groups a station's id and name with its pollen kinds and a creation Date.
 */
package se.braleria.weatherapp.data.repository.pollen.model

import java.util.Date

data class StationEntity(
    val id: String,
    val name: String,
    val types: List<PollenEntity>,
    val createdAt: Date
)
