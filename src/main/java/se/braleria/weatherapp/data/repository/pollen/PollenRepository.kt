/*
 * Serves pollen stations through a read-through cache. Each call asks the local source first, and
 * only on a miss fetches from the remote source, converts the result to an entity, saves it and
 * maps it back. A true clearCache empties the relevant cache first, which forces a remote fetch.
 */
package se.braleria.weatherapp.data.repository.pollen

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import se.braleria.weatherapp.data.network.pollen.Station as PollenStation
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.network.pollen.toEntity

@Single(binds = [PollenRepositoryContract.Repository::class])
class PollenRepository(
    private val localDataSource: PollenRepositoryContract.LocalDataSource,
    private val remoteDataSource: PollenRepositoryContract.RemoteDataSource,
) : PollenRepositoryContract.Repository {

    /**
     * Held for the whole lookup of any station id, so concurrent callers wait instead of each
     * missing the cache and fetching remotely. The list lock is separate, so list calls are not
     * blocked by station lookups.
     */
    private val pollenByIdMutex = Mutex()
    private val pollenStationsMutex = Mutex()

    override suspend fun getStation(
        stationId: String,
        scheme: PollenRepositoryContract.ColorScheme,
        clearCache: Boolean,
    ): PollenStation? = pollenByIdMutex.withLock {
        if (clearCache) localDataSource.clearStation(stationId, scheme)

        // A null remote result is not saved, so the method returns null and the next call tries
        // the remote source again.
        val entity = localDataSource.getStation(stationId, scheme)
            ?: remoteDataSource.getStation(stationId, scheme)
                ?.toEntity()
                ?.apply { localDataSource.saveStation(this, scheme) }
        entity?.toModel()
    }

    override suspend fun listStations(clearCache: Boolean): List<PollenStation> = pollenStationsMutex.withLock {
        if (clearCache) localDataSource.clearStations()

        (localDataSource.listStations()
            ?: remoteDataSource.listStations()
                .map { it.toEntity() }
                .also { localDataSource.saveStations(it) })
            .map { it.toModel() }
    }
}
