/*
 * Routes favourite changes to the cache repository and wraps single place lookups in cold flows,
 * so each collection repeats the lookup against the place repository or the cache.
 */
package se.braleria.weatherapp.ui.favourites.create

import app.place.Place
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.cache.favourites.FavouriteTuple
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.place.toPlaceUI

@Factory
class FavouriteCreateUseCase(
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val cacheRepository: CacheContract.Repository
) {
    /**
     * The place is converted with toPlaceUI before being stored alongside its tuple.
     */
    suspend fun addPlaceToFavouritesAndTrackCount(place: Place, tuple: FavouriteTuple) {
        cacheRepository.addFavourite(place.toPlaceUI(), tuple)
    }

    suspend fun removePlaceFromFavouritesAndTrackCount(placeId: String) {
        cacheRepository.removeFavourite(placeId)
    }

    fun fetchPlace(placeId: String): Flow<Place> = flow {
        // A place the repository cannot find fails the flow with MissingPlaceException instead of
        // emitting.
        emit(placeRepository.getPlaceById(placeId) ?: throw PlaceRepositoryContract.MissingPlaceException(placeId))
    }

    fun loadPlace(placeId: String) = flow { emit(cacheRepository.favouritePlaceData(placeId)) }
}
