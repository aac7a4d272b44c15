/*
 * Reports a sponsor view for the golf-details screen. The route is built from the launch place,
 * plus UTM data when the launch source has it; otherwise utm is null.
 */
package golf.details.viewmodel

import analytics.Screen
import kotlinx.coroutines.CoroutineScope
import app.navigation.Route
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import app.analytics.toPlaceData
import app.analytics.toUtmData
import app.userflow.utmArgsOrNull

internal class SponsorViewCoroutine(
    private val viewModel: GolfDetailsViewModel,
    private val ui: SponsorUI,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sponsorUseCase.onView(
            ui,
            Screen.GolfDetails,
            Route.GolfDetails(
                place = viewModel.launchArgs.place.toPlaceData(),
                utm = viewModel.launchArgs.source.utmArgsOrNull()?.toUtmData()
            )
        )
    }
}
