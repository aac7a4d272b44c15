package golf.details.viewmodel

import se.braleria.weatherapp.domain.golf.usecase.ObserveGolfPlaceDetailsUseCase

internal class GolfDetailsCoroutine(
    private val viewModel: GolfDetailsViewModel,
    private val params: ObserveGolfPlaceDetailsUseCase.RequestParam,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? =
        viewModel.observePlaceDetailsUseCase.execute(params)
}
