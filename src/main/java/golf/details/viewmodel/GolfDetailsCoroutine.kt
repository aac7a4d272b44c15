/*
 * Supplies a suspend factory that, when invoked, returns the view model's place-details flow for
 * the given request parameters.
 */
package golf.details.viewmodel

import kotlinx.coroutines.flow.Flow
import se.braleria.weatherapp.domain.golf.usecase.ObserveGolfPlaceDetailsUseCase

internal class GolfDetailsCoroutine(
    private val viewModel: GolfDetailsViewModel,
    private val params: ObserveGolfPlaceDetailsUseCase.RequestParam,
) : suspend () -> Flow<ObserveGolfPlaceDetailsUseCase.Response> {

    override suspend fun invoke(): Flow<ObserveGolfPlaceDetailsUseCase.Response> =
        viewModel.observePlaceDetailsUseCase.execute(params)
}
