package tracking

import androidx.activity.ComponentActivity
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.ConsentStatus2
import app.analytics.ConsentType
import app.navigation.Route
import logging.AppLogger
import java.lang.ref.WeakReference

/**
 * The audience (Sifo) tracker: once the main activity is attached and tracking is enabled, it
 * counts each screen view (a [Route]) against that activity.
 */
class TrackingAnalyticsTracker : AnalyticsTracker {
    private var activity: WeakReference<ComponentActivity>? = null
    private var enabled = false

    fun attachActivity(activity: ComponentActivity) {
        this.activity = WeakReference(activity)
    }

    override fun setTrackingEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun setConsents(consents: Map<ConsentType, ConsentStatus2>) = Unit

    override fun trackEvent(event: AnalyticsEvent) {
        if (event is Route) sendScreen(event.toString())
    }

    /** Counts a view of the screen with this name. */
    fun sendScreen(screenName: String) {
        if (!enabled || activity?.get() == null) return
        AppLogger.tag("Sifo").debug("screen view: $screenName")
    }
}
