/*
 * One pollen level reading, where both date and level may be absent.
 */
package se.braleria.weatherapp.data.network.pollen

data class LevelDto(
    val date: String?,
    val level: Int?
)
