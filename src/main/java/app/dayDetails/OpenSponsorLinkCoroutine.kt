/*
 * Sends launch args for a clicked sponsor link through launchArgsEvent: a deep link goes in-app when
 * it resolves, otherwise the formatted click URL opens in a browser.
 */
package app.dayDetails

import logging.AppLogger
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

internal class OpenSponsorLinkCoroutine(
    private val isDeepLink: Boolean,
    private val viewModel: DayDetailsViewModel,
    private val url: String
) {

    suspend fun openSponsorLink() {
        if (isDeepLink) {
            try {
                val deeplinkLaunchArgs = viewModel.deepLinksManager.resolveDeepLink(url)
                    .toLaunchArgs()

                viewModel.launchArgsEvent.send(deeplinkLaunchArgs)
                return // return here so that we can avoid opening a browser
            } catch (e: Exception) {
                AppLogger.log(e)
            }
        }

        // Not a deep link, or resolving it failed: open the sponsor link in the browser.
        viewModel.launchArgsEvent.send(BrowserLaunchArgs(viewModel.sponsorUseCase.getFormattedClickUrl(url)))
    }
}
