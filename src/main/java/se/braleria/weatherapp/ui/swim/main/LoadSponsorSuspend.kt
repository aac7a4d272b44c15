package se.braleria.weatherapp.ui.swim.main

import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.domain.sponsor.usecase.GetSponsorUseCase
import sponsor.SponsorPlacement

internal class LoadSponsorSuspend(
    private val viewModel: SwimViewModel
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? =
        viewModel.getSponsorUseCase.execute(
            request = GetSponsorUseCase.RequestParam(placement = SponsorPlacement.SwimDetails)
        )
}
