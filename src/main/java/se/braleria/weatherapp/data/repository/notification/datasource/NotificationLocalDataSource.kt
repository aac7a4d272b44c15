/*
 * Exposes the locally stored notifications for one coordinate pair as a stream and writes fetched
 * notifications back for that same pair. Both calls forward the coordinates straight to the
 * NotificationDao.
 */
package se.braleria.weatherapp.data.repository.notification.datasource

import geo.Coordinates2 as Coordinates
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.cache.notification.NotificationDao
import se.braleria.weatherapp.data.repository.notification.NotificationRepositoryContract
import se.braleria.weatherapp.data.repository.notification.model.NotificationEntity

@Single(binds = [NotificationRepositoryContract.LocalDataSource::class])
class NotificationLocalDataSource internal constructor(
    private val notificationDao: NotificationDao,
) : NotificationRepositoryContract.LocalDataSource {

    override fun listNotificationsStream(coordinates: Coordinates) =
        notificationDao.observeNotifications(coordinates.latitude, coordinates.longitude)

    override suspend fun saveNotifications(
        coordinates: Coordinates,
        list: List<NotificationEntity>
    ) {
        // A single DAO call gets both the new rows for these coordinates and the clean-up of old
        // rows.
        notificationDao.insertDetailsAndRemoveOldRows(coordinates, list)
    }
}
