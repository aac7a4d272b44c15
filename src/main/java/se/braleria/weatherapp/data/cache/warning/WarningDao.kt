/*
 * Declares Room access to three cached warning tables: warnings, warnings_selected and
 * warning_details. Each transactional write method first clears its table and then inserts one
 * entity in the same transaction, so afterwards the table holds only that entity. Reads are Flow
 * queries that emit again when their table changes.
 */
package se.braleria.weatherapp.data.cache.warning

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import se.braleria.weatherapp.data.repository.warning.model.WarningDetailsEntity
import se.braleria.weatherapp.data.repository.warning.model.WarningsEntity
import se.braleria.weatherapp.data.repository.warning.model.WarningsSelectedEntity

@Dao
interface WarningDao {
    /**
     * The delete runs before the insert inside one transaction, so observers of warnings see
     * either the old row or the new one, never an empty table in between.
     */
    @Transaction
    suspend fun insertAndDeleteInTransaction(warnings: WarningsEntity) {
        this.deleteAll()
        this.insert(warnings)
    }

    @Transaction
    suspend fun insertAndRemoveWarningsSelected(warningSelected: WarningsSelectedEntity) {
        this.deleteOldWarningsSelected()
        this.insertWarningsSelected(warningSelected)
    }

    @Transaction
    suspend fun insertDetailsAndRemoveOldRows(details: WarningDetailsEntity) {
        this.deleteOldWarningDetails()
        this.insertDetails(details)
    }

    /**
     * REPLACE overwrites a row with the same primary key instead of failing.
     */
    @Insert(onConflict = REPLACE)
    suspend fun insert(item: WarningsEntity)

    @Insert(onConflict = REPLACE)
    suspend fun insertWarningsSelected(warningSelected: WarningsSelectedEntity)

    @Insert(onConflict = REPLACE)
    suspend fun insertDetails(details: WarningDetailsEntity)

    @Query("DELETE FROM warnings")
    suspend fun deleteAll()

    @Query("DELETE FROM warnings_selected")
    suspend fun deleteOldWarningsSelected()

    @Query("DELETE FROM warning_details")
    suspend fun deleteOldWarningDetails()

    /**
     * LIMIT 1 means the emitted list holds zero or one entity.
     */
    @Query("SELECT * FROM warnings LIMIT 1")
    fun observeWarnings(): Flow<List<WarningsEntity>>

    /**
     * Coordinates are matched by exact Double equality, and the Flow emits null when no row
     * matches.
     */
    @Query("SELECT * FROM warnings_selected WHERE latitude =:lat AND longitude =:lon LIMIT 1")
    fun observeWarningsSelected(
        lat: Double,
        lon: Double,
    ): Flow<WarningsSelectedEntity?>

    /**
     * Emits null until details for that warningId are stored.
     */
    @Query("SELECT * FROM warning_details WHERE warning_id =:warningId LIMIT 1")
    fun observeWarningDetails(warningId: String): Flow<WarningDetailsEntity?>
}
