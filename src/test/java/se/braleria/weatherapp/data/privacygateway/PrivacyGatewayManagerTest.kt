/*
 * Binds PrivacyGatewayManager to a bare activity's lifecycle, using a fake repository whose
 * refresh flow never completes. The fake records when the flow starts and when it is cancelled,
 * and the test drives the activity through create, start and stop to show when the collection
 * runs.
 */
package se.braleria.weatherapp.data.privacygateway

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The privacy gateway manager refreshes the permission once its owner is created and stops the refresh when it stops. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacyGatewayManagerTest {

    @Test
    fun refreshRunsFromCreateUntilStop() {
        val events = mutableListOf<String>()
        // awaitCancellation suspends until the collector is cancelled, so "stopped" is written
        // only by cancellation, in the finally block.
        val repository = object : PrivacyGatewayContract.Repository {
            override fun refreshEnvironmentIdAndPrivacyPermission(): Flow<Boolean> = flow {
                events += "refresh"
                try {
                    awaitCancellation()
                } finally {
                    events += "stopped"
                }
            }

            override fun getPermissionsUrlForLoggedIn(subId: String) = ""
        }
        val screen = Robolectric.buildActivity(ComponentActivity::class.java)
        // Observes before create, so the manager sees every lifecycle event from the start.
        PrivacyGatewayManager(repository).observe(screen.get())

        screen.create().start()
        // The collection runs on the main looper; without idling, events would still be empty.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("refresh"), events)
        // Stopping cancels the collection, which runs the finally block.
        screen.stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("refresh", "stopped"), events)
    }
}
