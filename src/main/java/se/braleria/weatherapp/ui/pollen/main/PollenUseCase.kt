/*
 * Builds the pollen screen's PollenData by starting the station, config and sponsor requests
 * concurrently and loading content boxes meanwhile in the calling coroutine. Content box failures
 * are reported and replaced with an empty response. A failure in any of the other three requests
 * escapes coroutineScope and cancels the rest. A separate method picks the analytics screen from
 * the entry point.
 */
package se.braleria.weatherapp.ui.pollen.main

import analytics.Screen
import contentbox.ContentBoxSlot
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import org.koin.core.annotation.Factory
import pollenstate.PollenData
import se.braleria.weatherapp.domain.config.usecase.GetConfigUseCase
import se.braleria.weatherapp.domain.contentbox.usecase.ListContentBoxesUseCase
import se.braleria.weatherapp.domain.pollen.usecase.GetPollenStationUseCase
import se.braleria.weatherapp.domain.sponsor.usecase.GetSponsorUseCase
import sponsor.SponsorPlacement
import mapping.mapSponsor
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

@Factory
class PollenUseCase(
    private val getPollenStationUseCase: GetPollenStationUseCase,
    private val getSponsorUseCase: GetSponsorUseCase,
    private val listContentBoxesUseCase: ListContentBoxesUseCase,
    private val getConfigUseCase: GetConfigUseCase,
    private val errorReporter: ErrorReporter2,
) {

    suspend fun getPollenData(
        stationId: String,
        colorScheme: GetPollenStationUseCase.ColorScheme,
    ): PollenData =
        coroutineScope {
            val pollenStation = async {
                getPollenStationUseCase.execute(
                    GetPollenStationUseCase.RequestParam(stationId, colorScheme)
                ).station
            }
            val pollenConfig = async {
                getConfigUseCase.execute()
            }
            val sponsor = async {
                getSponsorUseCase.execute(GetSponsorUseCase.RequestParam(SponsorPlacement.PollenDetails))
            }
            // Runs while the three async requests are in flight; because its errors are caught, a
            // content box failure never cancels them.
            val contentBoxes = listContentBoxes()

            // One content box response is split by slot into top (PollenMiddle) and bottom
            // (PollenBottom) lists; a missing sponsor stays null instead of being mapped.
            PollenData(
                station = pollenStation.await(),
                config = pollenConfig.await(),
                sponsor = sponsor.await().sponsor?.mapSponsor(),
                topContentBoxes = contentBoxes.getBoxesFor(ContentBoxSlot.PollenMiddle),
                bottomContentBoxes = contentBoxes.getBoxesFor(ContentBoxSlot.PollenBottom),
            )
        }

    // Content boxes are optional: a failure is reported and an empty result is used instead.
    private suspend fun listContentBoxes(): ListContentBoxesUseCase.Response {
        return try {
            listContentBoxesUseCase.execute(
                ListContentBoxesUseCase.RequestParam(
                    listOf(ContentBoxSlot.PollenMiddle, ContentBoxSlot.PollenBottom)
                )
            )
        } catch (exception: Exception) {
            // Returning an empty Response lets the screen still load; getBoxesFor is then called
            // on it for both slots.
            errorReporter.report(exception)
            ListContentBoxesUseCase.Response()
        }
    }

    /**
     * Only two entry points are told apart: the daily pollen screen versus everything else, which
     * counts as forecast.
     */
    fun getFaScreen(fromDailyPollenScreen: Boolean): Screen =
        if (fromDailyPollenScreen) {
            Screen.PollenFromIndex
        } else {
            Screen.PollenFromForecast
        }
}
