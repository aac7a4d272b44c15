/*
 * Adds a place to the cached recents list or removes it from that list, running each call on the
 * I/O dispatcher. Adding looks the place up by id, converts it with toPlaceUI and stores it with
 * its RecentType; removing goes straight to the cache by id.
 */
package se.braleria.weatherapp.data.cache.recents

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.place.toPlaceUI

@Factory
class RecentUseCase(
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val cacheRepository: CacheContract.Repository,
    private val dispatcherProvider: DispatcherProvider2
) {
    suspend fun addPlaceToRecent(placeId: String, type: RecentType) = withContext(dispatcherProvider.io) {
        // An unknown id throws MissingPlaceException before anything is written to the cache.
        val place = placeRepository.getPlaceById(placeId) ?: throw PlaceRepositoryContract.MissingPlaceException(placeId)
        val recent = place.toPlaceUI()
        cacheRepository.addRecent(recent, type)
    }

    suspend fun removePlaceFromRecent(placeId: String) = withContext(dispatcherProvider.io) {
        cacheRepository.removeRecent(placeId)
    }
}
