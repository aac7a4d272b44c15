/*
 * Each time the observed lifecycle resumes, this asks the provider for an event and sends it to
 * the tracker.
 */
package app.analytics

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import logging.AppLogger
import se.braleria.weatherapp.util.analytics.AnalyticsRepository

internal class TrackingObserver(
    private val tracker: AnalyticsRepository,
    private val eventProvider: () -> AnalyticsEvent,
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        // The event is built anew on every resume, so it reflects current state. Any failure while
        // building or sending it is logged and not rethrown.
        runCatching {
            tracker.trackEvent(eventProvider())
        }.onFailure {
            AppLogger.tag("AnalyticsRepository").error(it, "Failed to track event")
        }
    }
}
