/*
 * Reads favourite places from the local cache and converts each cached row to a
 * FavoritePlaceEntity with toEntity. Koin provides one shared instance bound to the
 * LocalDataSource contract; nothing is stored here, so every call goes to the DAO.
 */
package se.braleria.weatherapp.data.repository.favorite.datasource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.cache.favourites.FavouriteDao
import se.braleria.weatherapp.data.repository.favorite.FavoriteRepositoryContract
import se.braleria.weatherapp.data.repository.favorite.model.FavoritePlaceEntity
import se.braleria.weatherapp.data.repository.favorite.toEntity

@Single(binds = [FavoriteRepositoryContract.LocalDataSource::class])
class FavoriteLocalDataSource(
    private val favouriteDao: FavouriteDao,
) : FavoriteRepositoryContract.LocalDataSource {

    override fun getFavoritePlacesStream(): Flow<List<FavoritePlaceEntity>> =
        favouriteDao.observeFavouritePlaces().map { data -> data.map { it.toEntity() } }

    override suspend fun listFavoritePlaces(): List<FavoritePlaceEntity> =
        favouriteDao
            .selectAllFavouritePlacesDataSortedByListPosition()
            .map { data -> data.toEntity() }

    /**
     * Only the first matching row is used; no match gives null instead of an exception.
     */
    override suspend fun getFavoritePlace(id: String): FavoritePlaceEntity? =
        favouriteDao.selectFavouritePlaceData(id).firstOrNull()?.toEntity()
}
