package se.braleria.weatherapp.ui.swim.main

import kotlinx.coroutines.CoroutineScope

internal class FetchConfigSuspend(
    private val viewModel: SwimViewModel
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? =
        viewModel.getConfigUseCase.execute()
}
