package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

/**
 * Resolves the sponsor's formatted click URL through [SponsorUseCase] and sends it as a
 * browser navigation event.
 */
internal class SponsorClickAction(
    private val viewModel: SkiViewModel,
    private val sponsor: SponsorUI,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.navigationEvents.send(
            BrowserLaunchArgs(
                url = viewModel.sponsorUseCase.getFormattedClickUrl(sponsor.link),
            ),
        )
    }
}
