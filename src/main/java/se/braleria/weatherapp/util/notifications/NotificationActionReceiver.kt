/*
 * Receives the broadcast from the notification action and checks that it carries a nonzero
 * notification id and the expected action string. It then navigates and cancels the notification
 * with that id. Both dependencies are resolved lazily through Koin on first use.
 */
package se.braleria.weatherapp.util.notifications

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import se.braleria.weatherapp.util.navigation.NavigationManager

// Handles the push action of a notification: opens the push settings and dismisses the notification
class NotificationActionReceiver : BroadcastReceiver(), KoinComponent {

    private val notificationManager: NotificationManager by inject()
    private val navigationManager: NavigationManager by inject()

    override fun onReceive(context: Context?, intent: Intent?) {

        if (context != null && intent != null) {
            // 0 is the default when the extra is absent, so an id of 0 is treated as missing and
            // the broadcast is ignored.
            val id = intent.getIntExtra(IntentExtra.NotificationId.key, 0)
            val action = intent.action
            if (id != 0 && action == IntentExtra.Action.key) {
                navigationManager.openPushSettingsWithBackStackToMain(context)
                notificationManager.cancel(id)
            }
        }
    }

    /**
     * NotificationId is read as an extra key, while Action is compared against intent.action
     * rather than read as an extra.
     */
    private enum class IntentExtra(val key: String) {
        NotificationId("notification id"),
        Action("se.braleria.weatherapp.PUSH_ACTION"),
    }

    companion object
}
