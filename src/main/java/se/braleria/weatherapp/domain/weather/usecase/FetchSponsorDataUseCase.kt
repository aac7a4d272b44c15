/*
 * Gathers the sponsor content for a forecast screen by running three sponsor lookups in parallel
 * and merging them into one ForecastData.SponsorData. execute starts calendar, placement and
 * local-station lookups together on the IO dispatcher, then awaits all three. The results fill the
 * response: calendar sponsors pass through unchanged, and each placement sponsor goes through
 * SponsorMapper. A failed lookup yields empty or null fields instead of failing the whole call.
 */
package se.braleria.weatherapp.domain.weather.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import mapping.mapSponsor
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.domain.sponsor.usecase.GetLocalSponsorUseCase
import se.braleria.weatherapp.domain.sponsor.usecase.ListCalendarSponsorsUseCase
import se.braleria.weatherapp.domain.sponsor.usecase.ListSponsorsUseCase
import se.braleria.weatherapp.util.weather.ForecastData
import sponsor.SponsorPlacement

/**
 * Koin's Factory annotation gives each injection its own instance; the class keeps no state
 * between calls.
 */
@Factory
class FetchSponsorDataUseCase(
    private val listSponsorsUseCase: ListSponsorsUseCase,
    private val getLocalSponsorUseCase: GetLocalSponsorUseCase,
    private val listCalendarSponsorsUseCase: ListCalendarSponsorsUseCase,
    private val errorReporter: ErrorReporter,
    private val dispatcherProvider: DispatcherProvider,
) {
    /**
     * The response always reads the same five placements, whatever sponsorScreenNames holds. A
     * placement left out of the request is not fetched, so its card stays null unless the lookup
     * returns it anyway. The local-station lookup uses its own placement together with placeId.
     */
    data class RequestParams(
        val placeId: String,
        val sponsorScreenNames: List<SponsorPlacement> = listOf(
            SponsorPlacement.SwimNotification,
            SponsorPlacement.PollenNotification,
            SponsorPlacement.SkiNotification,
            SponsorPlacement.ForecastDayDetails,
            SponsorPlacement.ForecastHourDetails,
        ),
        val localSponsorScreenName: SponsorPlacement = SponsorPlacement.ForecastHours,
    )

    data class Response(
        val data: ForecastData.SponsorData,
    )

    /**
     * All three lookups and their mapping run on the IO dispatcher, and the caller resumes on its
     * own context when the response is ready.
     */
    suspend fun execute(params: RequestParams) = withContext(dispatcherProvider.io) {
        coroutineScope {
            // Each lookup runs concurrently; a failure is reported and replaced by an empty result.
            val calendarSponsorsDeferred = async {
                try {
                    listCalendarSponsorsUseCase.execute(
                        ListCalendarSponsorsUseCase.RequestParam(placeId = params.placeId)
                    )
                } catch (e: Exception) {
                    errorReporter.report(e)
                    ListCalendarSponsorsUseCase.Response(emptyList())
                }
            }

            val listSponsorsDeferred = async {
                try {
                    listSponsorsUseCase.execute(
                        ListSponsorsUseCase.RequestParam(
                            screenNames = params.sponsorScreenNames
                        )
                    )
                } catch (e: Exception) {
                    errorReporter.report(e)
                    ListSponsorsUseCase.Response(emptyMap())
                }
            }

            val localSponsorDeferred = async {
                try {
                    getLocalSponsorUseCase.execute(
                        GetLocalSponsorUseCase.RequestParam(
                            screenName = params.localSponsorScreenName,
                            placeId = params.placeId,
                        )
                    )
                } catch (e: Exception) {
                    errorReporter.report(e)
                    GetLocalSponsorUseCase.Response(
                        sponsor = null
                    )
                }
            }

            // All three lookups were started before any await, so total time is about that of the
            // slowest one. Their own exceptions are caught inside each async, so these awaits get
            // either real data or the empty fallback.
            val calendarSponsors = calendarSponsorsDeferred.await()
            val sponsors = listSponsorsDeferred.await()
            val localSponsor = localSponsorDeferred.await()

            // Each card is looked up and mapped on its own. A placement with no sponsor, or an
            // empty map after a failure, leaves just that card null. For example, a missing ski
            // sponsor gives skiNotificationSponsor = null while the other cards are still filled.
            Response(
                data = ForecastData.SponsorData(
                    calendarSponsors = calendarSponsors.sponsors,
                    swimNotificationSponsor = sponsors.getSponsor(
                        SponsorPlacement.SwimNotification
                    )?.let {
                        it.mapSponsor()
                    },
                    pollenNotificationSponsor = sponsors.getSponsor(
                        SponsorPlacement.PollenNotification
                    )?.let {
                        it.mapSponsor()
                    },
                    skiNotificationSponsor = sponsors.getSponsor(
                        SponsorPlacement.SkiNotification
                    )?.let {
                        it.mapSponsor()
                    },
                    dayDetailsSponsor = sponsors.getSponsor(
                        SponsorPlacement.ForecastDayDetails
                    )?.let {
                        it.mapSponsor()
                    },
                    hourDetailsSponsor = sponsors.getSponsor(
                        SponsorPlacement.ForecastHourDetails
                    )?.let {
                        it.mapSponsor()
                    },
                    hourLocalSponsor = localSponsor.sponsor?.let {
                        it.mapSponsor()
                    }
                )
            )
        }
    }
}
