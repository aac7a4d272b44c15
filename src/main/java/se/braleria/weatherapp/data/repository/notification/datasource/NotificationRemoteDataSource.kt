/*
 * Fetches the notifications for one coordinate pair from the app API. Latitude and longitude are
 * each turned into a string by toTruncatedString before the request.
 */
package se.braleria.weatherapp.data.repository.notification.datasource

import geo.Coordinates2 as Coordinates
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.notification.NotificationsDto
import se.braleria.weatherapp.data.repository.notification.NotificationRepositoryContract
import se.braleria.weatherapp.data.repository.toTruncatedString

@Single(binds = [NotificationRepositoryContract.RemoteDataSource::class])
class NotificationRemoteDataSource internal constructor(
    private val api: NetworkContract.AppApi,
) : NotificationRepositoryContract.RemoteDataSource {

    /**
     * The coordinates are converted here rather than by callers, so every request formats them the
     * same way.
     */
    override suspend fun listNotifications(coordinates: Coordinates): NotificationsDto =
        api.listNotifications(
            coordinates.latitude.toTruncatedString(),
            coordinates.longitude.toTruncatedString(),
        )
}
