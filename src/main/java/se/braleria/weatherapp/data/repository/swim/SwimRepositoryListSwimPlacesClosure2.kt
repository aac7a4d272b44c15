/*
 * Runs the body of the swim places flow. It emits the cached model for the location key when one
 * exists, then always calls the remote source and emits the freshly mapped model. Finally it
 * writes the places and popup config back to the local store. The data sources, locale, clock and
 * time parser it needs are all read from the repository it holds.
 */
package se.braleria.weatherapp.data.repository.swim

import geo.Coordinates2
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import se.braleria.weatherapp.data.network.NetworkContract.Repository.ColorScheme
import se.braleria.weatherapp.data.network.swim.toEntity
import se.braleria.weatherapp.data.network.swim.toItemEntity
import swim.Places

internal class SwimRepositoryListSwimPlacesClosure2(
    private val savedLocation: Coordinates2?,
    private val sharedLocation: Coordinates2?,
    private val repository: SwimRepository,
    private val colorScheme: ColorScheme
) : suspend (FlowCollector<Places>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Places>) {
        // Saved location wins over shared, and the cache lookup and both saves use this same value
        // as their key.
        val location = savedLocation ?: sharedLocation
        val languageCode = repository.localeProvider.languageCode

        // Step 1: Emit cached data immediately (if available)
        val cachedData = repository.localDataSource.getSwimPlaces(
            colorScheme = colorScheme,
            languageCode = languageCode,
            location = location
        )

        val cachedModel = cachedData?.let { entity ->
            entity.first.toModel(entity.second, repository.timeProvider.nowWithOffset(), repository.timeParser)
        }

        cachedModel?.let { model ->
            collector.emit(model)
        }

        AppLogger.tag("swim").log(
            "[SwimRepository] Local cache available?: ${cachedModel != null} | " +
                    "item.size: ${cachedModel?.items?.size}"
        )

        // Step 2: Always fetch fresh data from remote
        val remote = repository.remoteDataSource.listSwimPlaces(
            colorScheme = colorScheme,
            sharedLocation = sharedLocation,
            savedLocation = savedLocation
        )
        val entity = remote.toEntity(location, colorScheme, languageCode)
        // The index is taken before nulls are dropped, so items keep their position in the remote
        // list; with a null place at index 1, the kept items carry 0 and 2.
        val items = remote.listItems.mapIndexedNotNull { index, item ->
            item.place?.toItemEntity(location, colorScheme, languageCode, index)
        }
        val model = entity.toModel(items, repository.timeProvider.nowWithOffset(), repository.timeParser)
        // Fresh data is emitted before it is saved; if the remote call or mapping throws, the
        // collector has seen only the cached model and nothing is written.
        collector.emit(model) // Emits fresh data
        repository.localDataSource.saveSwimPlaces(entity, items)

        // Save config
        val configEntity =
            remote.changeLocationPopup.toEntity(location, colorScheme, languageCode)
        repository.localDataSource.saveChangeLocationPopupConfig(configEntity)
    }
}
