/*
 * Decides whether a survey event may be sent. On the IO dispatcher, execute answers false as soon
 * as analytics opt-in is missing, a takeover ad is due or an onboarding prompt applies, in that
 * order, so later checks run only when earlier ones pass.
 */
package se.braleria.weatherapp.domain.survey.usecase

import kotlinx.coroutines.withContext
import consent.ConsentState
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract
import se.braleria.weatherapp.ui.ads.takeover.TakeoverAdUseCase
import se.braleria.weatherapp.util.onboarding.OnboardingManager

@Factory
class ShouldSendSurveyEventUseCase(
  private val consentRepository: ConsentRepositoryContract.Repository,
  private val takeoverAdUseCase: TakeoverAdUseCase,
  private val onboardingManager: OnboardingManager,
  private val dispatcherProvider: DispatcherProvider,
) {
  /**
   * Uses the cached consent when initialized; otherwise fetches it, and a failed fetch falls back
   * to a default ConsentState whose opt-in flag decides.
   */
  private suspend fun hasConsent() =
    when (val consent = consentRepository.currentConsent.value) {
      is ConsentRepositoryContract.CurrentConsent.NotInitialized -> {
        try {
          consentRepository.getConsents()
        } catch (e: Exception) {
          ConsentState()
        }
      }
      is ConsentRepositoryContract.CurrentConsent.CMPConsent -> consent.consent
    }.hasAnalyticsOptIn

  /**
   * Returns true at the first matching onboarding condition, skipping the remaining checks.
   */
  private suspend fun shouldShowAnyOnboardingDialogsOrTooltips(): Boolean {
    if (onboardingManager.isOnboardingDay()) return true
    if (onboardingManager.shouldShowPushEnableOnboarding()) return true
    if (onboardingManager.shouldShowPushSuggestionOnboarding()) return true
    return false
  }

  data class Response(val shouldSend: Boolean)

  suspend fun execute() =
    withContext(dispatcherProvider.io) {
      if (!hasConsent()) return@withContext Response(false)
      if (takeoverAdUseCase.shouldShowTakeover()) return@withContext Response(false)
      if (shouldShowAnyOnboardingDialogsOrTooltips()) return@withContext Response(false)

      /**
       * Reached only when consent exists and no takeover or onboarding prompt applies.
       */
      return@withContext Response(true)
    }
}
