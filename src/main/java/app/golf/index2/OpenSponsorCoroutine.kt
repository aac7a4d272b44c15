/*
 * Handles a sponsor click by recording it for the golf index screen, then sending a browser launch
 * effect for the sponsor's click URL.
 */
package app.golf.index2

import analytics.Screen
import app.navigation.Route
import app.ui.items.Effect
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

internal class OpenSponsorCoroutine(
    private val viewModel: GolfIndexViewModel,
    private val sponsor: SponsorUI,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sponsorUseCase.onClick(sponsor, Screen.GolfIndex, Route.GolfIndex())
        val effects = viewModel._navigationEvents
        // The link goes through the use case's formatter instead of being opened as is.
        val url = viewModel.sponsorUseCase.getFormattedClickUrl(sponsor.link)
        val args = BrowserLaunchArgs(url)
        effects.send(Effect.Launch(args))
    }
}
