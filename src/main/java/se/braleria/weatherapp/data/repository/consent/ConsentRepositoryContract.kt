/*
 * Declares the consent repository and its two data sources: one supplies the purpose mapping per
 * category, the other the granted consents.
 */
package se.braleria.weatherapp.data.repository.consent

import consent.ConsentState

import kotlinx.coroutines.flow.StateFlow

import se.braleria.weatherapp.data.repository.consent.model.ConsentsEntity
import se.braleria.weatherapp.data.repository.consent.model.ConsentsMappingEntity

interface ConsentRepositoryContract {

    interface Repository {
        suspend fun getConsents(): ConsentState
        val currentConsent: StateFlow<CurrentConsent>
    }

    /**
     * NotInitialized means no consent has been read yet, and CMPConsent holds the derived state
     * and whether the user accepted all.
     */
    sealed interface CurrentConsent {
        data object NotInitialized : CurrentConsent
        data class CMPConsent(
            val consent: ConsentState,
            val hasAcceptedAll: Boolean
        ): CurrentConsent
    }

    interface MappingDataSource {
        suspend fun getConsentsMapping(): ConsentsMappingEntity
    }

    interface ConsentDataSource {
        suspend fun getConsents(): ConsentsEntity
    }
}
