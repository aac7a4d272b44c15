/*
 * Serves golf places as a flow: any cached result for the current location, color scheme and
 * language is emitted first, then the remote list is fetched, converted and emitted. Only after
 * the remote result is emitted are the place and its items written to the local data source,
 * followed by the change-location popup config. If the remote call or conversion throws, the
 * cached value stays the last emission and nothing is saved.
 */
package se.braleria.weatherapp.data.repository.golf

import geo.Coordinates2 as Coordinates
import golf.model.GolfPlaces
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.golf.toEntity

internal suspend fun FlowCollector<GolfPlaces>.collectGolfPlaces(
    repository: GolfRepository,
    savedLocation: Coordinates?,
    sharedLocation: Coordinates?,
    colorScheme: NetworkContract.Repository.ColorScheme,
) {
    // The saved location takes priority over the shared one. For example, a null saved location
    // and a set shared location make the shared one key the cache lookup and every entity built
    // below.
    val currentLocation = savedLocation ?: sharedLocation
    val languageCode = repository.localeProvider.languageCode

    val localModel = repository.localDataSource
        .getGolfPlaces(colorScheme, languageCode, currentLocation)
        ?.let { (placeEntity, placeItems) ->
            placeEntity.toModel(
                placeItems,
                repository.timeProvider.nowWithOffset(),
                repository.timeParser,
            )
        }

    // On a cache miss nothing is emitted here, so the collector's first value is the remote
    // result.
    if (localModel != null) emit(localModel)

    AppLogger.tag("golf").log(
        "[GolfRepository] Local cache available?: ${localModel != null} | item.size: ${localModel?.items?.size}"
    )

    // The remote source gets both locations separately, unlike the cache lookup. Item positions
    // come from the index in the full remote list before null places are dropped, so places at
    // indexes 0 and 2 around a null keep positions 0 and 2.
    val remoteDto = repository.remoteDataSource.listGolfPlaces(
        colorScheme,
        sharedLocation,
        savedLocation,
    )

    // result entity
    val placeEntity = remoteDto.toEntity(
        location = currentLocation,
        colorScheme = colorScheme,
        language = languageCode,
    )

    // sub-entity | to item entity
    val placeItemEntities = remoteDto.listItems.mapIndexedNotNull { index, item ->
        item.place?.toEntity(
            location = currentLocation,
            colorScheme = colorScheme,
            language = languageCode,
            index = index,
        )
    }

    // entity to model conversion
    val resultModel = placeEntity.toModel(
        placeItemEntities,
        repository.timeProvider.nowWithOffset(),
        repository.timeParser,
    )

    // emit result as model
    emit(resultModel)

    // entity <-> item entity
    repository.localDataSource.saveGolfPlaces(placeEntity, placeItemEntities)

    // entity <-> change locations popup config
    val popupConfigEntity = remoteDto.changeLocationPopup.toEntity(
        location = currentLocation,
        colorScheme = colorScheme,
        language = languageCode,
    )
    // The popup config is stored but never emitted. It is written last, so an emit that throws
    // skips both saves.
    repository.localDataSource.saveChangeLocationPopupConfig(popupConfigEntity)
}
