/*
 * Handles Firebase pushes: dependencies are injected lazily through Koin, message data is parsed
 * and handed on inside one guarded call, and new tokens are only logged.
 */
package se.braleria.weatherapp.util.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import org.koin.android.ext.android.inject
import se.braleria.weatherapp.util.notifications.PushNotificationsRepository as SettingsRepository2
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import logging.AppLogger

// This is the entry point for firebase push notifications, data received is forwarded to the repository to handle this
class NotificationService: FirebaseMessagingService() {

    /**
     * Resolved from Koin on first access, so the first push triggers the lookup.
     */
    private val pushHandler: SettingsRepository2 by inject()

    private val errorReporter: ErrorReporter2 by inject()

    private val gson: Gson by inject()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLogger.tag("Notification").debug("NotificationService.onMessageReceived: ${remoteMessage.data}")
        try {
            // Building NotificationData sits inside the try, so parse failures are reported too,
            // not only handler failures.
            pushHandler.onPushReceived(applicationContext, NotificationData(remoteMessage.data, gson))
        } catch (ex: Exception) {
            errorReporter.report(ex)
        }
    }

    override fun onNewToken(token: String) {
        // The token is not passed to the repository.
        super.onNewToken(token)
        AppLogger.tag("Notification").debug("NotificationService.onNewToken: $token")
    }
}
