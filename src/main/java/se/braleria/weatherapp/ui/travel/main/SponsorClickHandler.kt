/*
 * Handles a sponsor click by posting a browser launch event whose URL is the sponsor link after
 * the sponsor use case formats it.
 */
package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

internal class SponsorClickHandler(
    private val viewModel: TravelViewModel,
    private val sponsor: SponsorUI
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.browserLaunchEvents.post(
            BrowserLaunchArgs(viewModel.sponsorUseCase.getFormattedClickUrl(sponsor.link))
        )
    }
}
