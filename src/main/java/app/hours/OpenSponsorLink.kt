/*
 * Runs as a suspend action against a HoursViewModel. It builds a browser command for a sponsor URL
 * and sends it on the model's uiEvents. When useDeeplinkResolver is set, it first tries the
 * model's deepLinksManager and sends the resolved target instead.
 */
package app.hours

import app.forecast2.ForecastAction
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

internal class OpenSponsorLink(
    private val viewModel: HoursViewModel,
    private val url: String,
    private val useDeeplinkResolver: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val formattedUrl = viewModel.sponsorUseCase.getFormattedClickUrl(url)
        val browserCommand = ForecastAction.NavigateAction.OpenBrowserCommand(
            BrowserLaunchArgs(formattedUrl)
        )

        if (!useDeeplinkResolver) {
            viewModel.uiEvents.send(browserCommand)
        } else {
            // Falls back to the browser command when the deep link can't be resolved
            val action =
                try {
                    // Resolution uses the raw url, but the fallback command carries the formatted
                    // click URL. Any exception is passed to errorReporter before the fallback is
                    // sent.
                    val resolvedDeepLink = viewModel.deepLinksManager.resolveDeepLink(url)
                    ForecastAction.NavigateAction.OpenBrowserCommand(resolvedDeepLink.toLaunchArgs())
                } catch (exception: Exception) {
                    viewModel.errorReporter.report(exception)
                    browserCommand
                }
            viewModel.uiEvents.send(action)
        }
    }
}
