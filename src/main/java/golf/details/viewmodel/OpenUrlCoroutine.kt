/*
 * When invoked, sends an effect that asks for the given URL to be opened in a browser.
 */
package golf.details.viewmodel

import yj.ComboEffect
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

internal class OpenUrlCoroutine(
    private val viewModel: GolfDetailsViewModel,
    private val url: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sponsorScope.send(ComboEffect.Launch(BrowserLaunchArgs(url)))
    }
}
