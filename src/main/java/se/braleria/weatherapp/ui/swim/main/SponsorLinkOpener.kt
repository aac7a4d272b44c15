package se.braleria.weatherapp.ui.swim.main

import kotlinx.coroutines.CoroutineScope
import app.navigation.Route
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

internal class SponsorLinkOpener(
    private val viewModel: SwimDetailsViewModel,
    private val sponsor: SponsorUI,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val url = viewModel.sponsorUseCase.getFormattedClickUrl(sponsor.clickUrl)
        val args = BrowserLaunchArgs(url)
        viewModel.navigator.navigate(Route.External.Browser(args))
    }
}
