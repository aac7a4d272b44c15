/*
 * Suspendable callback that sends a browser-open command for a sponsor URL through the view
 * model's event channel. It always formats the click URL first. For deep links it tries to resolve
 * the URL and open that target instead, keeping the formatted click URL if resolution throws.
 */
package app.days

import app.forecast2.ForecastAction.NavigateAction.OpenBrowserCommand
import logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

internal class OpenSponsorUrlContinuation(
    private val viewModel: DaysViewModel,
    private val url: String,
    private val isDeepLink: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val formattedClickUrl = viewModel.sponsorUseCase.getFormattedClickUrl(url)
        var browserCmd = OpenBrowserCommand(BrowserLaunchArgs(formattedClickUrl))
        if (!isDeepLink) {
            viewModel.eventChannel.send(browserCmd)
            return
        }
        try {
            // Resolution uses the raw url, not the formatted click URL.
            val resolvedDeepLink = viewModel.deepLinksManager.resolveDeepLink(url)
            browserCmd = OpenBrowserCommand(resolvedDeepLink.toLaunchArgs())
        } catch (e: Exception) {
            // Fall back to opening the formatted click URL in the browser.
            AppLogger.e(e)
        }
        viewModel.eventChannel.send(browserCmd)
    }
}
