/*
 * Suspend function object that fetches the config through the view model's config use case; the
 * scope argument is not used.
 */
package se.braleria.weatherapp.ui.swim.main

import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.data.network.config.Config

internal class FetchConfigSuspend(
    private val viewModel: SwimViewModel
) : suspend (CoroutineScope) -> Config {
    override suspend operator fun invoke(scope: CoroutineScope): Config =
        viewModel.getConfigUseCase.execute()
}
