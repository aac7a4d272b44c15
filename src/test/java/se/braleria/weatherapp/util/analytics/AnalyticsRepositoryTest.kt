/*
 * Reads the app's own Koin container, since the test never calls startKoin. It checks which
 * AnalyticsTracker types are registered and attaches an activity to the audience tracker. Then it
 * enables tracking, sends one route event and looks for that event in the captured logs under the
 * FA and Sifo tags.
 */
package se.braleria.weatherapp.util.analytics

import analytics.FirebaseTracker
import analytics2.PulseAnalytics
import app.analytics.AnalyticsTracker
import app.navigation.Route
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import se.braleria.weatherapp.ui.more.MoreActivity
import tracking.TrackingAnalyticsTracker

/** The app's analytics repository holds the Pulse, Firebase and audience trackers and hands each event to every one (Firebase and audience logs show it). */
@RunWith(RobolectricTestRunner::class)
class AnalyticsRepositoryTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun oneEventReachesEveryTracker() {
        val koin = GlobalContext.get()
        // Compared as a set of classes, so this fixes which tracker types exist, not how many
        // instances of each.
        assertEquals(
            setOf(PulseAnalytics::class, FirebaseTracker::class, TrackingAnalyticsTracker::class),
            koin.getAll<AnalyticsTracker>().map { it::class }.toSet(),
        )
        // The audience tracker gets an activity before the event; the activity is built but never
        // started.
        koin.get<TrackingAnalyticsTracker>(named("tracker_sifo"))
            .attachActivity(Robolectric.buildActivity(MoreActivity::class.java).get())
        val repository = koin.get<AnalyticsRepository>()
        repository.setTrackingEnabled(true)
        // Clearing the log after setup leaves only the lines the single event writes.
        ShadowLog.clear()

        repository.trackEvent(Route.MoreMenu)

        val logs = ShadowLog.getLogs().map { it.tag to it.msg }
        assertTrue(logs.any { (tag, msg) -> tag == "FA" && msg.startsWith("Fa.event") })
        assertTrue(logs.any { (tag, msg) -> tag == "Sifo" && msg.contains("MoreMenu") })
    }
}
