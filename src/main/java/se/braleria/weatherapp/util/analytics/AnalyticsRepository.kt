package se.braleria.weatherapp.util.analytics

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsRepository2
import app.analytics.AnalyticsTracker
import app.analytics.ConsentStatus2
import app.analytics.ConsentType
import logging.AppLogger
import org.koin.core.annotation.Provided
import org.koin.core.annotation.Single
import reporting.ErrorReporter2

@Single(binds = [AnalyticsRepository2::class])
class AnalyticsRepository(@Provided private val trackers: List<AnalyticsTracker>,
                          private val errorReporter: ErrorReporter2) : AnalyticsRepository2 {
    private var isEnabled = false

    override fun isTrackingEnabled() = isEnabled

    override fun setConsent(consent: ConsentType, status: ConsentStatus2) =
            setConsents(mapOf(consent to status))

    override fun setConsents(consents: Map<ConsentType, ConsentStatus2>) {
        trackers.forEach {
            try {
                it.setConsents(consents)
            } catch (error: Throwable) {
                errorReporter.report(error)
            }
        }
    }

    override fun setTrackingEnabled(isEnabled: Boolean) {
        AppLogger.logger("AnalyticsRepository").debug("setTrackingEnabled=$isEnabled")
        this.isEnabled = isEnabled

        trackers.forEach {
            try {
                it.setTrackingEnabled(isEnabled)
            } catch (error: Throwable) {
                errorReporter.report(error)
            }
        }
    }

    override fun trackEvent(event: AnalyticsEvent) {
        trackers.forEach {
            try {
                it.trackEvent(event)
            } catch (error: Throwable) {
                errorReporter.report(error)
            }
        }
    }
}
