/*
 * Reads the saved consent state on the IO dispatcher and applies it to every dependent tracker,
 * then returns that state. The analytics opt-in drives analytics tracking, and the full state is
 * sent to the Pulse tracker as its consents. The advertising opt-in, combined with a settings
 * permission, drives the tags provider and the ad-related analytics consent types. If reading
 * consents throws, the error is reported and a freshly constructed ConsentState is applied
 * instead, so the trackers are still configured.
 */
package se.braleria.weatherapp.domain.consent.usecase

import app.analytics.ConsentStatus2 as AnalyticsConsentStatus
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.analytics.ConsentType
import app.tags.GlimrTagsProvider

import com.oblera.pulse.tracker.PulseTracker
import com.oblera.pulse.tracker.consents.ConsentPurpose
import com.oblera.pulse.tracker.consents.ConsentPurposes
import com.oblera.pulse.tracker.consents.ConsentSource
import com.oblera.pulse.tracker.consents.ConsentStatus
import com.oblera.pulse.tracker.consents.Consents

import consent.ConsentState

import logging.AppLogger

import app.prefs.EnvironmentSettings as SettingsRepository

import kotlinx.coroutines.withContext

import org.koin.core.annotation.Factory

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider

import se.braleria.weatherapp.util.error.ErrorReporter

import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract

/**
 * Use case for updating user consent state and configuring all dependent services.
 *
 * This use case:
 * 1. Retrieves current consent state
 * 2. Updates Pulse consents
 * 3. Updates analytics and advertising trackers based on consent
 *
 * Notes:
 * - Uses domain interfaces (ConsentRepositoryContract.Repository)
 * - Coordinates between repositories and trackers
 * - Uses Koin for dependency injection via @Factory annotation
 */
@Factory
class UpdateUserConsentsConfigurationUseCase(
    private val consentRepository: ConsentRepositoryContract.Repository,
    private val pulseTracker: PulseTracker,
    private val analyticsRepository: AnalyticsRepository,
    private val settingsRepository: SettingsRepository,
    private val glimrTagsProvider: GlimrTagsProvider,
    private val errorReporter: ErrorReporter,
    private val dispatcherProvider: DispatcherProvider
) {
    companion object {
        private const val TAG = "UpdateUserConsentsDep"
    }

    /**
     * Converts our app's ConsentState to Pulse's Consents DTO.
     */
    private fun toPulseConsents(consentState: ConsentState): Consents = Consents(
        ConsentPurposes(
            ConsentPurpose(
                if (consentState.hasAnalyticsOptIn) {
                    // Each purpose maps its boolean opt-in one-to-one to ACCEPTED or REJECTED. The
                    // purposes are passed by position in the order analytics, marketing,
                    // advertising, personalisation, so reordering these blocks changes which
                    // opt-in each purpose receives.
                    ConsentStatus.ACCEPTED
                } else {
                    ConsentStatus.REJECTED
                }
            ),
            ConsentPurpose(
                if (consentState.hasMarketingOptIn) {
                    ConsentStatus.ACCEPTED
                } else {
                    ConsentStatus.REJECTED
                }
            ),
            ConsentPurpose(
                if (consentState.hasAdvertisingOptIn) {
                    ConsentStatus.ACCEPTED
                } else {
                    ConsentStatus.REJECTED
                }
            ),
            ConsentPurpose(
                if (consentState.hasPersonalisationOptIn) {
                    ConsentStatus.ACCEPTED
                } else {
                    ConsentStatus.REJECTED
                }
            )
        ),
        ConsentSource.CMP
    )

    /**
     * Updates advertising-related trackers based on consent state.
     */
    private fun updateAdvertisingDependants(enabled: Boolean) {
        // Advertising is enabled only when the user opted in and the geolocation privacy
        // permission is also held. For example, an opt-in of true with the permission false gives
        // false, which disables the tags provider and denies all three ad consent types.
        val finalConsent = enabled && settingsRepository.hasGeolocationPrivacyPermission()
        glimrTagsProvider.setTrackingEnabled(finalConsent)
        // All three ad consent types come from the same finalConsent, so they are always granted
        // or denied together.
        analyticsRepository.setConsents(
            mapOf(
                ConsentType.AD_PERSONALIZATION to if (finalConsent) {
                    AnalyticsConsentStatus.GRANTED
                } else {
                    AnalyticsConsentStatus.DENIED
                },
                ConsentType.AD_STORAGE to if (finalConsent) {
                    AnalyticsConsentStatus.GRANTED
                } else {
                    AnalyticsConsentStatus.DENIED
                },
                ConsentType.AD_USER_DATA to if (finalConsent) {
                    AnalyticsConsentStatus.GRANTED
                } else {
                    AnalyticsConsentStatus.DENIED
                }
            )
        )

        AppLogger.tag(TAG).info("Advertising Trackers setEnabled: $finalConsent")
    }

    /**
     * Updates analytics-related dependencies based on consent state.
     */
    private fun updateAnalyticsDependants(consentState: ConsentState) {
        val enabled = consentState.hasAnalyticsOptIn
        // Pulse receives the whole consent state rather than just the analytics flag, so its
        // marketing, advertising and personalisation purposes are also updated on this path.
        updatePulseConsents(consentState)
        updateAnalyticsTrackers(enabled)
    }

    /**
     * Updates analytics trackers based on consent state.
     */
    private fun updateAnalyticsTrackers(enabled: Boolean) {
        // The tracking switch and the ANALYTICS_STORAGE consent follow the same flag, so the two
        // cannot disagree.
        analyticsRepository.setTrackingEnabled(enabled)
        analyticsRepository.setConsent(
            ConsentType.ANALYTICS_STORAGE,
            if (enabled) AnalyticsConsentStatus.GRANTED else AnalyticsConsentStatus.DENIED
        )
        AppLogger.tag(TAG).info("Analytics Trackers setEnabled: $enabled ")
    }

    /**
     * Updates Pulse consent state to match current user consents.
     */
    private fun updatePulseConsents(consentState: ConsentState) {
        pulseTracker.global().setConsents(toPulseConsents(consentState))
        AppLogger.tag(TAG).info("Pulse consents updated: $consentState")
    }

    suspend fun execute(): ConsentState = withContext(dispatcherProvider.io) {
        // Only the repository read is guarded. Exceptions from the tracker updates below are not
        // caught and reach the caller.
        val currentConsent = try {
            consentRepository.getConsents()
        } catch (e: Exception) {
            errorReporter.report(e)
            ConsentState()
        }
        // Analytics is applied before advertising. The two steps set different consent types on
        // analyticsRepository, so neither step overwrites the other.
        updateAnalyticsDependants(currentConsent)
        updateAdvertisingDependants(currentConsent.hasAdvertisingOptIn)
        // The fallback state is returned just like a state that was read successfully, so callers
        // cannot tell the two apart from the return value.
        return@withContext currentConsent
    }
}
