/*
 * Describes one pollen kind by name, with optional daily levels, season and type, plus its level
 * maps.
 */
package se.braleria.weatherapp.data.repository.pollen.model

data class PollenEntity(
    val name: String,
    val levels: List<PollenLevelEntity>?,
    val season: SeasonEntity?,
    val levelMapUrls: List<LevelMapEntity>,
    val type: String?
)
