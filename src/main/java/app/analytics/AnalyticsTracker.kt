/*
 * A tracker back end takes an on/off switch, a consent status per consent type, and the events to
 * send.
 */
package app.analytics

interface AnalyticsTracker {
    fun setTrackingEnabled(enabled: Boolean)

    fun setConsents(consents: Map<ConsentType, ConsentStatus2>)

    fun trackEvent(event: AnalyticsEvent)
}

enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

enum class ConsentStatus2 { GRANTED, DENIED }
