package se.braleria.weatherapp.domain.sponsor.usecase

import kotlinx.coroutines.withContext
import app.format.DateFacade
import time.TimeParser
import se.braleria.weatherapp.util.time.TimeProvider
import se.braleria.weatherapp.util.locale.LocaleProvider
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract
import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract
import se.braleria.weatherapp.data.repository.sponsor.SponsorContract
import se.braleria.weatherapp.data.repository.sponsor.toModel
import se.braleria.weatherapp.data.repository.toColorScheme
import sponsor.Sponsor
import sponsor.SponsorPlacement

/**
 * Lists the sponsors for each requested screen, keeping only sponsors that:
 *
 * 1. have a logo
 * 2. are within their date range
 * 3. occur on the current day
 *
 * Each kept sponsor is made compliant with the user's current consent.
 */
@Factory
class ListSponsorsUseCase(
  private val sponsorRepository: SponsorContract.Repository,
  private val consentRepository: ConsentRepositoryContract.Repository,
  private val appearanceRepository: AppearanceRepositoryContract.Repository,
  private val dateFacade: DateFacade,
  private val timeParser: TimeParser,
  private val timeProvider: TimeProvider,
  private val localeProvider: LocaleProvider,
  private val dispatcherProvider: DispatcherProvider,
) {
  suspend fun execute(request: RequestParam): Response =
    withContext(dispatcherProvider.io) {
      val now = timeProvider.nowWithOffset()
      val consent = consentRepository.currentConsent.value
      val searchTag = appearanceRepository.getSelectedAppearanceMode().toColorScheme()

      val list =
        sponsorRepository
          .listSponsors(searchTag)
          .asSequence()
          // Keeps only sponsors that have a logo
          .filter { it.hasLogo }
          // Keeps only sponsors whose date range contains the current time
          .filter { it.isInDatesRange(now, timeParser) }
          // Keeps only sponsors that occur on the current day
          .filter { it.occursOnTheCurrentDayName(dateFacade, timeProvider, localeProvider) }
          // Makes the sponsor compliant with the user's consents
          .map { it.makeCompliantWithConsents(consent) }

      val sponsors =
        mutableMapOf<SponsorPlacement, List<Sponsor>>().apply {
          for (screenName in request.screenNames) {
            this[screenName] =
              list
                .filter { it.isVisibleOnScreenName(screenName.value) }
                .map { it.toModel() }
                .toList()
          }
        }

      Response(sponsors)
    }

  data class RequestParam(val screenNames: List<SponsorPlacement>)

  data class Response(val sponsors: Map<SponsorPlacement, List<Sponsor>>) {
    fun getSponsor(screenName: SponsorPlacement): Sponsor? = sponsors[screenName]?.firstOrNull()
  }
}
