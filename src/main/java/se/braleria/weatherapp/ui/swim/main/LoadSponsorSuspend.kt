/*
 * Suspend function object that requests the sponsor for the swim-details placement through the
 * view model's sponsor use case; it takes a scope like any scope-taking suspend block, but ignores
 * it.
 */
package se.braleria.weatherapp.ui.swim.main

import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.domain.sponsor.usecase.GetSponsorUseCase
import sponsor.SponsorPlacement

internal class LoadSponsorSuspend(
    private val viewModel: SwimViewModel
) : suspend (CoroutineScope) -> GetSponsorUseCase.Response {
    override suspend operator fun invoke(scope: CoroutineScope): GetSponsorUseCase.Response =
        viewModel.getSponsorUseCase.execute(
            request = GetSponsorUseCase.RequestParam(screenName = SponsorPlacement.SwimDetails)
        )
}
