/*
 * When invoked, runs the place-details sync use case once with the given parameters and suspends
 * until it returns.
 */
package golf.details.viewmodel

import se.braleria.weatherapp.domain.golf.usecase.SyncGolfPlaceDetailsUseCase

internal class SyncGolfCoroutine(
    private val viewModel: GolfDetailsViewModel,
    private val params: SyncGolfPlaceDetailsUseCase.RequestParam,
) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.syncPlaceDetailsUseCase.execute(params)
    }
}
