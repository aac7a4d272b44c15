/*
 * Sends app analytics events to Firebase Analytics and keeps a replayable history of what was
 * sent. trackEvent runs each event through FaEventMapper, logs and drops those it cannot map, and
 * passes the rest to logFaEvent, which logScreen also calls directly. logFaEvent does nothing
 * until setTrackingEnabled(true) has been called. After that it builds a bundle from the params,
 * logs the event and records a HistoryEvent. Consent changes are translated to Firebase's own
 * types and applied separately.
 */
package analytics

import app.analytics.AnalyticsTracker
import app.analytics.ConsentStatus2
import app.analytics.ConsentType
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import com.google.firebase.analytics.ParametersBuilder
import app.util2.ViewBindings

class FirebaseTracker(private val firebaseAnalytics: FirebaseAnalytics) : AnalyticsTracker {

    /**
     * Starts false, so every event is dropped until setTrackingEnabled(true) is called.
     */
    private var trackingEnabled: Boolean = false

    /*
    * Replays the last 100 tracked events
    * */
    private val historyChannel: MutableSharedFlow<HistoryEvent> = MutableSharedFlow(replay = 100)

    /** Translates the unified [app.analytics.AnalyticsEvent] into FA events */

    private val eventMapper = FaEventMapper()

    override fun setTrackingEnabled(enabled: Boolean) {
        trackingEnabled = enabled
        firebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
    }

    override fun setConsents(consents: Map<ConsentType, ConsentStatus2>) {
        // Each consent type and status maps one to one onto a Firebase enum value, so the result
        // has the same number of entries as the input; both whens list every case with no else.
        val faConsents = consents.map { (type, status) ->
            val faType = when (type) {
                ConsentType.AD_STORAGE -> FirebaseAnalytics.ConsentType.AD_STORAGE
                ConsentType.ANALYTICS_STORAGE -> FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE
                ConsentType.AD_USER_DATA -> FirebaseAnalytics.ConsentType.AD_USER_DATA
                ConsentType.AD_PERSONALIZATION -> FirebaseAnalytics.ConsentType.AD_PERSONALIZATION
            }
            val faStatus = when (status) {
                ConsentStatus2.GRANTED -> FirebaseAnalytics.ConsentStatus.GRANTED
                ConsentStatus2.DENIED -> FirebaseAnalytics.ConsentStatus.DENIED
            }
            faType to faStatus
        }.toMap()

        firebaseAnalytics.setConsent(faConsents)
    }

    data class HistoryEvent(
        val eventName: String,
        val params: List<FaParam> = emptyList(),
        val createdAt: Date = Date(),
    ) {
        companion object {
            fun fromFaEvent(faEvent: AnalyticsEvent): HistoryEvent {
                return HistoryEvent(
                    eventName = faEvent.eventName,
                    params = faEvent.params
                )
            }
        }
    }

    override fun trackEvent(event: app.analytics.AnalyticsEvent) {
        val faEvent = eventMapper.map(event)
        if (faEvent == null) {
            Timber.tag("FA").w("(FA)Unsupported event type: ${event::class.simpleName}")
            return
        }

        logFaEvent(faEvent)
    }

    /** A screen view that a [tracking.ScreenTracker] reports on resume. */
    fun logScreen(screenName: String) = logFaEvent(AnalyticsEvent.ScreenView(screenName))

    private fun logFaEvent(faEvent: AnalyticsEvent) {
        if (!trackingEnabled) {
            Timber.tag("FA").i("Firebase tracking disabled")
            return
        }

        val eventName = faEvent.eventName
        // Each param is written into a Bundle by name, so a repeated name keeps its last value.
        val bundle = ParametersBuilder().apply {
            faEvent.params.forEach { param(it.name, it.value) }
        }

        firebaseAnalytics.logEvent(eventName, bundle.bundle)
        Timber.tag("FA").i("Fa.event: $faEvent ")

        // History is recorded only after logging, so events skipped while tracking is off never
        // appear in it.
        emitHistory(HistoryEvent.fromFaEvent(faEvent))
    }

    private fun emitHistory(historyEvent: HistoryEvent) {
        if (!ViewBindings.isHistoryEnabled()) {
            return
        }

        // tryEmit does not suspend; the flow keeps the newest 100 events for replay to later
        // collectors.
        historyChannel.tryEmit(historyEvent)
    }

    companion object
}
