package analytics2

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.ConsentStatus2
import app.analytics.ConsentType
import app.element.model.ElementField
import app.element.model.ElementKindView
import app.element.model.EventField
import app.navigation.Route
import com.google.gson.JsonObject
import com.oblera.pulse.tracker.PulseTracker

/**
 * The Pulse tracker of [app.analytics.AnalyticsEvent]s: each screen (a [Route]) is sent as a
 * View event while tracking is enabled. Pulse consents are set by the consent use case.
 */
class PulseAnalytics(private val pulseTracker: PulseTracker) : AnalyticsTracker {
    private var enabled = false

    override fun setTrackingEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun setConsents(consents: Map<ConsentType, ConsentStatus2>) = Unit

    override fun trackEvent(event: AnalyticsEvent) {
        if (!enabled || event !is Route) return
        pulseTracker.track(JsonObject().apply {
            addProperty(EventField.Type.value, ElementKindView.View.value)
            add(EventField.Object.value, JsonObject().apply {
                addProperty(ElementField.Type.value, "Page")
                addProperty(ElementField.Name.value, event::class.simpleName)
            })
        })
    }
}
