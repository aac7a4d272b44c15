/*
 * Passes analytics calls on to every injected tracker in list order: consent changes, the enable
 * switch and events. If one tracker throws, the error is reported and the rest still run. The
 * enabled flag starts false and is kept here so it can be read back.
 */
package se.braleria.weatherapp.util.analytics

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.ConsentStatus2
import app.analytics.ConsentType
import logging.AppLogger
import org.koin.core.annotation.Provided
import org.koin.core.annotation.Single
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2

@Single
class AnalyticsRepository(@Provided private val trackers: List<AnalyticsTracker>,
                          private val errorReporter: ErrorReporter2) {
    private var isEnabled = false

    fun isTrackingEnabled() = isEnabled

    /**
     * Wraps one consent in a one-entry map so it goes through the same per-tracker loop as
     * setConsents.
     */
    fun setConsent(consent: ConsentType, status: ConsentStatus2) =
            setConsents(mapOf(consent to status))

    fun setConsents(consents: Map<ConsentType, ConsentStatus2>) {
        trackers.forEach {
            try {
                it.setConsents(consents)
            } catch (error: Throwable) {
                errorReporter.report(error)
            }
        }
    }

    fun setTrackingEnabled(isEnabled: Boolean) {
        AppLogger.logger("AnalyticsRepository").debug("setTrackingEnabled=$isEnabled")
        // The flag is stored before any tracker is called, so it changes even if every tracker
        // throws.
        this.isEnabled = isEnabled

        trackers.forEach {
            try {
                it.setTrackingEnabled(isEnabled)
            } catch (error: Throwable) {
                errorReporter.report(error)
            }
        }
    }

    fun trackEvent(event: AnalyticsEvent) {
        trackers.forEach {
            try {
                it.trackEvent(event)
            } catch (error: Throwable) {
                errorReporter.report(error)
            }
        }
    }
}
