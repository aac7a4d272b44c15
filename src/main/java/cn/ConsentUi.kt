/*
 * Defines the contract for showing consent screens and publishing their progress as a state flow,
 * from not initialized to ready, error or finished.
 */
package cn

import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import kotlinx.coroutines.flow.StateFlow

interface ConsentUi {
    val state: StateFlow<UiState>

    fun showPrivacyManager()

    fun dispose()

    fun showConsentUi(pubData: String? = null)

    data class TcfConsent(val uuid: String?)

    sealed interface UiState {
        data object NotInitialized : UiState
        data object ConsentUiReady : UiState
        data class Error(val reason: Throwable) : UiState
        data class Finished(val consent: TcfConsent, val shouldShowPsUi: Boolean) : UiState
    }

    /**
     * Gives a null uuid when there is no GDPR consent.
     */
    fun SPConsents.toTcfConsent() = TcfConsent(gdpr?.consent?.uuid)
}
