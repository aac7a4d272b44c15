/*
 * Pairs a date string with a pollen level; either may be null.
 */
package se.braleria.weatherapp.data.repository.pollen.model

data class PollenLevelEntity(
    val date: String?,
    val level: Int?
)
