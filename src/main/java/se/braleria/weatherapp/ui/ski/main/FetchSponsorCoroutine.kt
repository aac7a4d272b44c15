package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.domain.sponsor.usecase.GetSponsorUseCase
import sponsor.SponsorPlacement

internal class FetchSponsorCoroutine(
    private val skiUseCase: SkiUseCase,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return skiUseCase.getSponsorUseCase.execute(GetSponsorUseCase.SponsorParams(SponsorPlacement.SkiDetails))
    }
}
