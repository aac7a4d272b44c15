/*
 * A suspend function object that, when invoked, turns the sponsor's link into a click URL through
 * the view model's sponsorUseCase and emits it as BrowserLaunchArgs on the view model's navigation
 * events.
 */
package se.braleria.weatherapp.ui.pollen.main

import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

class SponsorClickCoroutine(
    private val viewModel: PollenMainViewModel,
    private val sponsor: SponsorUI
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel._navigationEvents.emit(
        BrowserLaunchArgs(
            url = viewModel.sponsorUseCase.getFormattedClickUrl(
                sponsor.link
            )
        )
    )
}
