/*
 * Builds the app's consent state by combining a mapping of purpose ids per category with the
 * purposes the user has granted. Each result is published through a state flow, which stays
 * NotInitialized until getConsents runs.
 */
package se.braleria.weatherapp.data.repository.consent

import consent.ConsentState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.koin.core.annotation.Single

import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract.CurrentConsent

@Single(binds = [ConsentRepositoryContract.Repository::class])
class ConsentRepository(
    private val mappingDataSource: ConsentRepositoryContract.MappingDataSource,
    private val consentDataSource: ConsentRepositoryContract.ConsentDataSource,
) : ConsentRepositoryContract.Repository {

    private val _currentConsent: MutableStateFlow<CurrentConsent> = MutableStateFlow(CurrentConsent.NotInitialized)
    override val currentConsent: StateFlow<CurrentConsent> = _currentConsent.asStateFlow()

    override suspend fun getConsents(): ConsentState {
        val consentMapping = mappingDataSource.getConsentsMapping()
        val consents = consentDataSource.getConsents()

        // A category is opted in when any of its mapped purposes is among the granted ones, so an
        // empty mapping list for a category gives false.
        val consent = ConsentState(
            hasMarketingOptIn = consentMapping.marketing.any { consents.grantedPurposes.contains(it) },
            hasAnalyticsOptIn = consentMapping.analytics.any { consents.grantedPurposes.contains(it) },
            hasAdvertisingOptIn = consentMapping.advertising.any { consents.grantedPurposes.contains(it) },
            hasPersonalisationOptIn = consentMapping.personalisation.any { consents.grantedPurposes.contains(it) },
        )
        // The flow is updated before returning, so observers see the same state the caller gets,
        // plus the accepted-all flag.
        _currentConsent.value = CurrentConsent.CMPConsent(
            consent = consent,
            hasAcceptedAll = consents.hasAcceptedAll,
        )
        return consent
    }
}
