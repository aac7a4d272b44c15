/*
 * Picks the sponsor to show for a place and a screen placement. On the IO dispatcher it lists the
 * place's local sponsors for the selected appearance's color scheme and keeps the first one that
 * passes the logo, date-range, day-name and screen checks. That sponsor is adjusted to the current
 * consent and converted to a model.
 */
package se.braleria.weatherapp.domain.sponsor.usecase

import app.format.DateFacade
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.withContext
import se.braleria.weatherapp.util.locale.LocaleProvider
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract
import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract
import se.braleria.weatherapp.data.repository.sponsor.SponsorContract
import se.braleria.weatherapp.data.repository.sponsor.toModel
import se.braleria.weatherapp.data.repository.toColorScheme
import sponsor.Sponsor
import sponsor.SponsorPlacement
import time.TimeParser
import se.braleria.weatherapp.util.time.TimeProvider

@Factory
class GetLocalSponsorUseCase(
    private val sponsorRepository: SponsorContract.Repository,
    private val consentRepository: ConsentRepositoryContract.Repository,
    private val appearanceRepository: AppearanceRepositoryContract.Repository,
    private val dateFacade: DateFacade,
    private val timeParser: TimeParser,
    private val timeProvider: TimeProvider,
    private val localeProvider: LocaleProvider,
    private val dispatcherProvider: DispatcherProvider
) {
    data class RequestParam(
        val screenName: SponsorPlacement,
        val placeId: String
    )

    data class Response(
        val sponsor: Sponsor?
    )

    suspend fun execute(request: RequestParam): Response {
        return withContext(dispatcherProvider.io) {
            // Read once, so the date-range filter checks every sponsor against the same instant.
            val currentTime = timeProvider.nowWithOffset()
            val scheme = appearanceRepository.getSelectedAppearanceMode().toColorScheme()
            val rawSponsors = sponsorRepository.listLocalSponsors(request.placeId, scheme)

            // The sequence is lazy, so checks stop at the first sponsor that passes all four. The
            // repository's list order therefore decides which sponsor wins.
            val selectedSponsor = rawSponsors
                .asSequence()
                .filter { it.hasLogo }
                .filter { it.isInDatesRange(currentTime, timeParser) }
                .filter { it.occursOnTheCurrentDayName(dateFacade, timeProvider, localeProvider) }
                .firstOrNull { it.isVisibleOnScreenName(request.screenName.value) }
            // Consent is read at call time. If no sponsor matched, this step is skipped and the
            // response holds null.
            val compliantSponsor = selectedSponsor?.makeCompliantWithConsents(consentRepository.currentConsent.value)
            Response(compliantSponsor?.toModel())
        }
    }
}
