/*
 * Reads favorite places from the local data source and maps each stored entity to the domain
 * model, either once or as a stream; entities that fail mapping are dropped.
 */
package se.braleria.weatherapp.data.repository.favorite

import app.favoriteplace.FavoritePlace
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.annotation.Single

@Single(binds = [FavoriteRepositoryContract.Repository::class])
internal class FavoriteRepository(private val localDataSource: FavoriteRepositoryContract.LocalDataSource) :
    FavoriteRepositoryContract.Repository {

    override suspend fun getFavoritePlace(id: String): FavoritePlace? =
        localDataSource.getFavoritePlace(id)?.toModel()

    override fun getFavoritePlacesStream(): Flow<List<FavoritePlace>> =
        localDataSource.getFavoritePlacesStream().map { places ->
            places.mapNotNull { place ->
                place.toModel()
            }
        }

    override suspend fun listFavoritePlaces(): List<FavoritePlace> =
        localDataSource.listFavoritePlaces().mapNotNull { place ->
            place.toModel()
        }
}
