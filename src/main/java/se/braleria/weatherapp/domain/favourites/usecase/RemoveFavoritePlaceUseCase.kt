/*
 * Removes one favourite place from the cache repository by its place id. The repository call runs
 * on the provider's io dispatcher, and execute suspends until it returns.
 */
package se.braleria.weatherapp.domain.favourites.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.cache.CacheContract

@Factory
class RemoveFavoritePlaceUseCase(
    private val cacheRepository: CacheContract.Repository,
    private val dispatcherProvider: DispatcherProvider
) {
    suspend fun execute(request: RequestParam) {
        withContext(dispatcherProvider.io) {
            cacheRepository.removeFavourite(request.placeId)
        }
    }

    data class RequestParam(val placeId: String)
}
