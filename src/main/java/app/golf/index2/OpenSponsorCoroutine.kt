package app.golf.index2

import ads.SponsorPlacement
import analytics.AnalyticsScreen
import golfui.GolfIndexEffect
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

internal class OpenSponsorCoroutine(
    private val viewModel: GolfIndexViewModel,
    private val sponsor: SponsorUI,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sponsorUseCase.onClick(sponsor, SponsorPlacement.Golf, AnalyticsScreen.Golf())
        val effects = viewModel.effects
        val url = viewModel.sponsorUseCase.getFormattedClickUrl(sponsor.clickUrl)
        val args = BrowserLaunchArgs(url)
        effects.send(GolfIndexEffect.Navigate(args))
    }
}
