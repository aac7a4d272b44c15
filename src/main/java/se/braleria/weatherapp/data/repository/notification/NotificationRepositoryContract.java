/*
 * Warning notifications keyed by coordinates, split into a remote source returning
 * NotificationsDto, a local source storing NotificationEntity lists per coordinate, and a
 * repository exposing WarningIconModel results.
 */
package se.braleria.weatherapp.data.repository.notification;

import geo.Coordinates2;

import app.notification2.WarningIconModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import se.braleria.weatherapp.data.network.notification.NotificationsDto;
import se.braleria.weatherapp.data.repository.notification.model.NotificationEntity;

public final class NotificationRepositoryContract {

    public interface Repository {
        /**
         * Flow of notifications for the given coordinates; one list per update.
         */
        Flow<List<WarningIconModel>> listNotificationsStream(Coordinates2 coordinates);

        Object listNotifications(Coordinates2 coordinates2, Continuation<? super List<WarningIconModel>> continuation);

        /**
         * Suspends until syncing for these coordinates finishes, completing with Unit.
         */
        Object sync(Coordinates2 coordinates2, Continuation<? super Unit> continuation);
    }

    public interface LocalDataSource {
        Flow<List<NotificationEntity>> listNotificationsStream(Coordinates2 coordinates2);

        /**
         * Stores the entity list against the given coordinates and completes with Unit.
         */
        Object saveNotifications(Coordinates2 coordinates2, List<NotificationEntity> list, Continuation<? super Unit> continuation);
    }

    public interface RemoteDataSource {
        Object listNotifications(Coordinates2 coordinates2, Continuation<? super NotificationsDto> continuation);
    }
}
