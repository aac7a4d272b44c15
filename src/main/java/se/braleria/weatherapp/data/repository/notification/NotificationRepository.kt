/*
 * Provides warnings for a coordinate pair from two sources: a stream read from the local data
 * source and a one-shot fetch from the remote one. Remote notifications are first turned into
 * entities tagged with the requested coordinates and then mapped with toModel, so both paths share
 * the same entity-to-model mapping. sync fetches from the remote source and stores the entities
 * through the local data source.
 */
package se.braleria.weatherapp.data.repository.notification

import geo.Coordinates2 as Coordinates
import app.notification2.WarningIconModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.network.notification.toEntity

@Single(binds = [NotificationRepositoryContract.Repository::class])
class NotificationRepository(
    private val localDataSource: NotificationRepositoryContract.LocalDataSource,
    private val remoteDataSource: NotificationRepositoryContract.RemoteDataSource,
) : NotificationRepositoryContract.Repository {
    override fun listNotificationsStream(
        coordinates: Coordinates,
    ): Flow<List<WarningIconModel>> = localDataSource.listNotificationsStream(coordinates)
        .map { it.map { f -> f.toModel() } }

    /**
     * This fetches from the remote source on every call and writes nothing to local storage.
     */
    override suspend fun listNotifications(
        coordinates: Coordinates
    ): List<WarningIconModel> = remoteDataSource.listNotifications(coordinates)
        .notifications.map { it.toEntity(coordinates = coordinates).toModel() }

    override suspend fun sync(
        coordinates: Coordinates
    ) {
        // The remote fetch is evaluated before saving, so if it throws, nothing is saved and the
        // exception reaches the caller.
        localDataSource.saveNotifications(
            coordinates,
            remoteDataSource.listNotifications(coordinates)
                .notifications.map { it.toEntity(coordinates = coordinates) },
        )
    }
}
