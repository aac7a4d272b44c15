/*
 * One pollen type, where only levelMapUrls defaults to an empty list instead of allowing null.
 */
package se.braleria.weatherapp.data.network.pollen

data class PollenDto(
    val name: String?,
    val levels: List<LevelDto>?,
    val season: SeasonDto?,
    val levelMapUrls: List<LevelMapDto> = emptyList(),
    val type: String?
)
