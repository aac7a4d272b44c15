/*
 * Caches notification rows for each coordinate pair in Room. A transaction purges rows older than
 * a day, replaces one location's rows, and lets callers observe matching rows as a Flow that
 * re-emits when the table changes.
 */
package se.braleria.weatherapp.data.cache.notification

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import geo.Coordinates2 as Coordinates
import kotlinx.coroutines.flow.Flow
import se.braleria.weatherapp.data.repository.notification.model.NotificationEntity

interface NotificationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg notificationEntity: NotificationEntity)

    // Drops stale rows and the rows for these coordinates before inserting the new list.
    @Transaction
    suspend fun insertDetailsAndRemoveOldRows(
        coordinates: Coordinates,
        list: List<NotificationEntity>
    ) {
        // Treats createdAt as epoch milliseconds and compares it with SQLite's seconds, so a row
        // stored 25 hours ago is deleted.
        deleteStaleNotifications()
        delete(coordinates.latitude, coordinates.longitude)
        // REPLACE overwrites any existing row that shares an id.
        insert(*list.toTypedArray())
    }

    @Query("DELETE FROM NotificationEntity WHERE createdAt/1000 < strftime('%s','now','-1 day') +0")
    suspend fun deleteStaleNotifications()

    /**
     * Coordinates match by exact Double equality, so 59.33 and 59.3300001 count as different
     * locations.
     */
    @Query("SELECT * FROM NotificationEntity WHERE latitude = :latitude AND longitude = :longitude")
    fun observeNotifications(
        latitude: Double,
        longitude: Double
    ): Flow<List<NotificationEntity>>

    @Query("DELETE FROM NotificationEntity WHERE latitude = :latitude AND longitude = :longitude")
    suspend fun delete(latitude: Double, longitude: Double)
}
