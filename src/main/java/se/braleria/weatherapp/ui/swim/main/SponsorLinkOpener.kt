/*
 * Opens a sponsor's link in a browser by sending a navigation action through the view model's
 * navigator.
 */
package se.braleria.weatherapp.ui.swim.main

import kotlinx.coroutines.CoroutineScope
import app.forecast2.ForecastAction
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

internal class SponsorLinkOpener(
    private val viewModel: SwimDetailsViewModel,
    private val sponsor: SponsorUI,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The raw sponsor link is first turned into a click URL by the sponsor use case.
        val url = viewModel.sponsorUseCase.getFormattedClickUrl(sponsor.link)
        val args = BrowserLaunchArgs(url)
        viewModel.navigator.send(ForecastAction.NavigateAction.WithArgs(args))
    }
}
