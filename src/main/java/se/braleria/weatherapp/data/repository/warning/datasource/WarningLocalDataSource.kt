/*
 * Backs local warning storage with a WarningDao and is registered as a Koin singleton for the
 * LocalDataSource interface. Reads pass the DAO's flows through, and the list stream is reduced to
 * a single entity. Each save is one DAO call, so any clearing of older rows happens inside the
 * DAO.
 */
package se.braleria.weatherapp.data.repository.warning.datasource

import geo.Coordinates2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.cache.warning.WarningDao
import se.braleria.weatherapp.data.repository.warning.WarningRepositoryContract
import se.braleria.weatherapp.data.repository.warning.model.WarningDetailsEntity
import se.braleria.weatherapp.data.repository.warning.model.WarningsEntity
import se.braleria.weatherapp.data.repository.warning.model.WarningsSelectedEntity

@Single(binds = [WarningRepositoryContract.LocalDataSource::class])
class WarningLocalDataSource(
    private val warningDao: WarningDao
) : WarningRepositoryContract.LocalDataSource {

    override fun getWarningDetailsStream(id: String): Flow<WarningDetailsEntity?> =
        warningDao.observeWarningDetails(id)

    // Only the first stored row is used; an empty table yields the EMPTY entity
    override fun getWarningsListStream(): Flow<WarningsEntity> =
        warningDao.observeWarnings().map {
            it.firstOrNull() ?: WarningsEntity.EMPTY
        }

    /**
     * The DAO takes latitude and longitude as separate arguments, so the coordinate pair is split
     * here.
     */
    override fun getWarningsSelectedStream(coordinates: Coordinates2): Flow<WarningsSelectedEntity?> =
        warningDao.observeWarningsSelected(coordinates.latitude, coordinates.longitude)

    /**
     * Expression bodies make each save return whatever its DAO method returns, which must fit the
     * interface's Unit return for the override to compile.
     */
    override suspend fun saveWarningDetail(warningDetail: WarningDetailsEntity) =
        warningDao.insertDetailsAndRemoveOldRows(warningDetail)

    override suspend fun saveWarnings(warnings: WarningsEntity) =
        warningDao.insertAndDeleteInTransaction(warnings)

    override suspend fun saveWarningsSelected(selected: WarningsSelectedEntity) =
        warningDao.insertAndRemoveWarningsSelected(selected)
}
