/*
 * Handles a sponsor click. It first reports the click with the golf-details screen and a route
 * built from the launch place and any UTM data from the launch source. Then it formats the sponsor
 * link into a click URL and sends a browser-launch effect. The report call finishes before the
 * launch is sent.
 */
package golf.details.viewmodel

import analytics.Screen
import yj.ComboEffect
import kotlinx.coroutines.CoroutineScope
import app.navigation.Route
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.web.BrowserLaunchArgs
import app.analytics.toPlaceData
import app.analytics.toUtmData
import app.userflow.utmArgsOrNull

internal class SponsorClickCoroutine(
    private val viewModel: GolfDetailsViewModel,
    private val ui: SponsorUI,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sponsorUseCase.onClick(
            ui,
            Screen.GolfDetails,
            Route.GolfDetails(
                place = viewModel.launchArgs.place.toPlaceData(),
                utm = viewModel.launchArgs.source.utmArgsOrNull()?.toUtmData()
            )
        )
        val clickUrl = viewModel.sponsorUseCase.getFormattedClickUrl(ui.link)
        viewModel.sponsorScope.send(ComboEffect.Launch(BrowserLaunchArgs(clickUrl)))
    }
}
