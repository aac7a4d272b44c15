/*
 * Pollen season range given as optional from and to strings.
 */
package se.braleria.weatherapp.data.network.pollen

data class SeasonDto(
    val from: String?,
    val to: String?
)
