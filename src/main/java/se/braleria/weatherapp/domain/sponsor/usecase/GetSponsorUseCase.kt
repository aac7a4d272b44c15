/*
 * Picks at most one sponsor to show on a given screen placement. It reads the selected appearance
 * mode, turns it into a color scheme and lists sponsors for that scheme from the repository. It
 * then keeps only sponsors that have a logo, fall within their date range and occur on the current
 * day, and takes the first one visible on the requested screen. That sponsor is adjusted to the
 * current consent state and mapped to the domain model. All of this work runs on the IO
 * dispatcher.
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
import se.braleria.weatherapp.data.repository.sponsor.model.SponsorEntity
import se.braleria.weatherapp.data.repository.sponsor.toModel
import se.braleria.weatherapp.data.repository.toColorScheme

import sponsor.Sponsor
import sponsor.SponsorPlacement

import time.TimeParser
import se.braleria.weatherapp.util.time.TimeProvider

@Factory
class GetSponsorUseCase(
    private val sponsorRepository: SponsorContract.Repository,
    private val consentRepository: ConsentRepositoryContract.Repository,
    private val appearanceRepository: AppearanceRepositoryContract.Repository,
    private val dateFacade: DateFacade,
    private val timeParser: TimeParser,
    private val timeProvider: TimeProvider,
    private val localeProvider: LocaleProvider,
    private val dispatcherProvider: DispatcherProvider,
) {

    suspend fun execute(
        request: RequestParam,
    ): Response = withContext(dispatcherProvider.io) {
        // Read the time once, so every date-range check in the filters below compares against the
        // same instant.
        val now = timeProvider.nowWithOffset()
        val appearance = appearanceRepository.getSelectedAppearanceMode()
        val colorScheme = appearance.toColorScheme()
        // The sequence is lazy, so each sponsor passes through the filters only until the first
        // match is found. The repository's list order therefore decides which sponsor wins when
        // several qualify.
        val sponsor = sponsorRepository.listSponsors(colorScheme)
            .asSequence()
            .filter(SponsorEntity::hasLogo)
            .filter { it.isInDatesRange(now, timeParser) }
            .filter { it.occursOnTheCurrentDayName(dateFacade, timeProvider, localeProvider) }
            .firstOrNull { it.isVisibleOnScreenName(request.screenName.value) }
            ?.let { sponsor ->
                sponsor.makeCompliantWithConsents(
                    consentRepository.currentConsent.value
                )
            }
        // If no sponsor matches, the response carries a null sponsor instead of failing.
        Response(sponsor?.toModel())
    }

    /**
     * The placement decides, through isVisibleOnScreenName, which screen's sponsor is chosen.
     */
    data class RequestParam(
        val screenName: SponsorPlacement,
    )

    data class Response(
        val sponsor: Sponsor?
    )
}
