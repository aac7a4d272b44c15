/*
 * Turns cached pollen entities back into the network-layer model types that the repository
 * returns. A station maps through its pollen types, and each pollen maps its levels, season and
 * level maps, with every field copied one to one.
 */
package se.braleria.weatherapp.data.repository.pollen

import se.braleria.weatherapp.data.network.pollen.Level as PollenLevel
import se.braleria.weatherapp.data.network.pollen.LevelMap as PollenLevelMap
import se.braleria.weatherapp.data.network.pollen.Season as PollenSeason
import se.braleria.weatherapp.data.network.pollen.Station as PollenStation
import se.braleria.weatherapp.data.network.pollen.Pollen as PollenType
import se.braleria.weatherapp.data.repository.pollen.model.LevelMapEntity
import se.braleria.weatherapp.data.repository.pollen.model.PollenEntity
import se.braleria.weatherapp.data.repository.pollen.model.PollenLevelEntity
import se.braleria.weatherapp.data.repository.pollen.model.SeasonEntity
import se.braleria.weatherapp.data.repository.pollen.model.StationEntity

fun StationEntity.toModel() = PollenStation(
    id = id,
    name = name,
    types = types.map { it.toModel() }
)

/**
 * Null levels or season stay null rather than becoming empty lists, so callers must still handle
 * pollen with no forecast or season data.
 */
fun PollenEntity.toModel() = PollenType(
    name = name,
    levels = levels?.map { it.toModel() },
    season = season?.toModel(),
    levelMapUrls = levelMapUrls.map { it.toModel() },
    type = type
)

fun PollenLevelEntity.toModel() = PollenLevel(date = date, level = level)

fun SeasonEntity.toModel() = PollenSeason(from = from, to = to)

fun LevelMapEntity.toModel() = PollenLevelMap(
    url = url,
    type = type,
    forecastDate = forecastDate
)
