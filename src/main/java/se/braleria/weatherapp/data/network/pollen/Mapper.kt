/*
 * Maps pollen DTOs to repository entities: a station converts each of its pollen types, and each
 * pollen type converts its levels, season and map entries.
 */
package se.braleria.weatherapp.data.network.pollen

import java.util.Date
import se.braleria.weatherapp.data.repository.pollen.model.LevelMapEntity
import se.braleria.weatherapp.data.repository.pollen.model.PollenEntity
import se.braleria.weatherapp.data.repository.pollen.model.PollenLevelEntity
import se.braleria.weatherapp.data.repository.pollen.model.SeasonEntity
import se.braleria.weatherapp.data.repository.pollen.model.StationEntity

/**
 * A missing id or name becomes an empty string and missing types an empty list, and createdAt
 * defaults to the time of the call.
 */
fun StationDto.toEntity(createdAt: Date = Date()): StationEntity {
    return StationEntity(
        id = this.id ?: "",
        name = this.name ?: "",
        types = this.types?.map { it.toEntity() } ?: emptyList(),
        createdAt = createdAt
    )
}

/**
 * Unlike a station's types, missing levels and season stay null, while levelMapUrls is never null
 * because it defaults to an empty list.
 */
fun PollenDto.toEntity(): PollenEntity {
    return PollenEntity(
        name = this.name ?: "",
        levels = this.levels?.map { it.toEntity() },
        season = this.season?.toEntity(),
        levelMapUrls = this.levelMapUrls.map { it.toEntity() },
        type = this.type
    )
}

fun LevelDto.toEntity(): PollenLevelEntity = PollenLevelEntity(
    date = this.date,
    level = this.level
)

fun SeasonDto.toEntity(): SeasonEntity = SeasonEntity(
    from = this.from,
    to = this.to
)

fun LevelMapDto.toEntity(): LevelMapEntity = LevelMapEntity(
    url = this.url,
    type = this.type,
    forecastDate = this.forecastDate
)
