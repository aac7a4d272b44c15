/*
 * Lists the calendar sponsors for one place, adjusted to the user's current consent. It reads the
 * selected appearance mode and turns it into a color scheme. It then fetches the place's calendar
 * sponsors for that scheme on the IO dispatcher and applies the current consent to each one before
 * returning them.
 */
package se.braleria.weatherapp.domain.sponsor.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider

import kotlinx.coroutines.withContext

import org.koin.core.annotation.Factory

import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract
import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract
import se.braleria.weatherapp.data.repository.sponsor.SponsorContract
import se.braleria.weatherapp.data.repository.toColorScheme

@Factory
class ListCalendarSponsorsUseCase(
    private val sponsorRepository: SponsorContract.Repository,
    private val consentRepository: ConsentRepositoryContract.Repository,
    private val appearanceRepository: AppearanceRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider,
) {

    suspend fun execute(
        request: RequestParam,
    ): Response = withContext(dispatcherProvider.io) {
        // The consent state is read once, before the fetch, so every sponsor in the result uses
        // the same snapshot.
        val currentConsent = consentRepository.currentConsent.value
        val appearance = appearanceRepository.getSelectedAppearanceMode()
        val colorScheme = appearance.toColorScheme()
        // The map keeps the repository's order and count, so an empty list from the repository
        // gives an empty response.
        val sponsors = sponsorRepository
            .listCalendarSponsors(request.placeId, colorScheme)
            .map { compliantSponsor ->
                compliantSponsor.makeCompliantWithConsents(currentConsent)
            }
        Response(sponsors)
    }

    /**
     * The place id is passed to the repository as is, with no check here.
     */
    data class RequestParam(
        val placeId: String,
    )

    data class Response(
        val sponsors: List<CalendarSponsor>
    )
}
