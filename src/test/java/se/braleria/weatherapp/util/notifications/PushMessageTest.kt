/*
 * Delivers push payloads straight to the app's NotificationService through onMessageReceived, then
 * inspects what NotificationManager holds. The first test checks the title, channel and tap target
 * of the notification. It then sends the push action broadcast with the notification's id to
 * NotificationActionReceiver and idles the main looper, so the receiver runs before the list is
 * checked empty. The second test checks that a type 2 payload with golf_index args routes the tap
 * to the golf index screen.
 */
package se.braleria.weatherapp.util.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.braleria.weatherapp.HostedKlartApplication
import se.braleria.weatherapp.ui.golf.index.GolfIndexActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.ui.main.MainActivity
import se.braleria.weatherapp.ui.warnings.ScreenTest

/**
 * A received push becomes a notification on its channel that opens the forecast; the notification's push action
 * dismisses it (after opening the push settings over the main screen).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedKlartApplication::class)
class PushMessageTest : ScreenTest() {
    @Test
    fun todayPushIsShownAndItsActionDismissesIt() {
        val app = RuntimeEnvironment.getApplication()
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        // The title in this map is what the shown notification's title must carry.
        val data = mapOf("type" to "1", "id" to "1001", "title" to "Today in Stockholm", "text" to "Sun, 21°")
        Robolectric.setupService(NotificationService::class.java).onMessageReceived(RemoteMessage.Builder("push").setData(data).build())

        // single() fails if the push produced no notification or more than one.
        val shown = notifications.activeNotifications.single()
        assertEquals("Today in Stockholm", shown.notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("today channel", shown.notification.channelId)
        // The saved intent behind the content intent must name MainActivity, so a tap opens the
        // main screen.
        assertEquals(MainActivity::class.java.name, shadowOf(shown.notification.contentIntent).savedIntent.component?.className)

        // The id extra is the shown notification's own id, which tells the receiver which
        // notification to dismiss.
        app.sendBroadcast(Intent("se.braleria.weatherapp.PUSH_ACTION").setClass(app, NotificationActionReceiver::class.java).putExtra("notification id", shown.id))
        // The broadcast is delivered on the main looper, so the looper is idled before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.activeNotifications.isEmpty())
    }

    /** A weather talk push that names the golf index opens the golf index when tapped. */
    @Test
    fun golfIndexPushOpensTheGolfIndex() {
        val notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!
        // args is a JSON string inside the data map, and its viewType is golf_index.
        val data = mapOf("type" to "2", "target" to "internalFunctionality", "args" to "{\"viewType\":\"golf_index\"}", "title" to "Golf weather")
        Robolectric.setupService(NotificationService::class.java).onMessageReceived(RemoteMessage.Builder("push").setData(data).build())

        val shown = notifications.activeNotifications.single()
        // A missing content intent gives null here and fails the comparison instead of throwing.
        assertEquals(GolfIndexActivity::class.java.name, shown.notification.contentIntent?.let { shadowOf(it).savedIntent.component?.className })
    }
}
