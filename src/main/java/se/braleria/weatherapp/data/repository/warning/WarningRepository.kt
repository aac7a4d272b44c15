/*
 * Serves warning data as flows read only from local storage, and refreshes that storage from the
 * remote source. Read methods map stored entities to models. Sync methods fetch, convert to
 * entities and save. Stream contents therefore change only through writes to local storage, never
 * by reading.
 */
package se.braleria.weatherapp.data.repository.warning

import geo.Coordinates2 as Coordinate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.network.warnings.toEntity
import app.warnings3.WarningDetails
import app.warnings3.Warnings
import app.warnings3.WarningsSelected

@Single(binds = [WarningRepositoryContract.Repository::class])
class WarningRepository(
    private val localDataSource: WarningRepositoryContract.LocalDataSource,
    private val remoteDataSource: WarningRepositoryContract.RemoteDataSource,
) : WarningRepositoryContract.Repository {

    override fun getWarningDetailsStream(id: String): Flow<WarningDetails?> {
        // When no detail is stored for the id, a null entity maps to null rather than failing.
        return localDataSource.getWarningDetailsStream(id).map { it?.toModel() }
    }

    override fun getWarningsListStream(): Flow<Warnings> {
        return localDataSource.getWarningsListStream().map { it.toModel() }
    }

    override fun getWarningsSelectedStream(coordinates: Coordinate): Flow<WarningsSelected?> {
        return localDataSource.getWarningsSelectedStream(coordinates).map { it?.toModel() }
    }

    /**
     * If the remote call or conversion throws, nothing is saved and the exception reaches the
     * caller.
     */
    override suspend fun synchronize(currentLocation: Coordinate?, favoriteLocations: List<Coordinate>) {
        remoteDataSource.listWarnings(currentLocation, favoriteLocations)
            ?.toEntity()
            ?.let { localDataSource.saveWarnings(it) }
    }

    override suspend fun synchronizeDetails(id: String) {
        remoteDataSource.getWarningDetails(id)
            ?.toEntity()
            ?.let { localDataSource.saveWarningDetail(it) }
    }

    /**
     * The coordinate goes to both the request and the entity conversion.
     */
    override suspend fun synchronizeSelected(coordinate: Coordinate) {
        remoteDataSource.listWarningsSelected(coordinate)
            ?.toEntity(coordinate)
            ?.let { localDataSource.saveWarningsSelected(it) }
    }
}
