/*
 * Requests the sponsor for the ski details placement through the sponsor use case; the placement
 * is fixed, so no launch arguments are needed.
 */
package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.domain.sponsor.usecase.GetSponsorUseCase
import sponsor.SponsorPlacement

internal class FetchSponsorCoroutine(
    private val skiUseCase: SkiUseCase,
) : suspend (CoroutineScope) -> GetSponsorUseCase.Response {
    override suspend fun invoke(scope: CoroutineScope): GetSponsorUseCase.Response {
        return skiUseCase.getSponsorUseCase.execute(GetSponsorUseCase.RequestParam(SponsorPlacement.SkiDetails))
    }
}
