/*
 * A pollen station whose types default to an empty list but may still be null.
 */
package se.braleria.weatherapp.data.network.pollen

data class StationDto(
    val id: String?,
    val name: String?,
    val types: List<PollenDto>? = emptyList()
)
