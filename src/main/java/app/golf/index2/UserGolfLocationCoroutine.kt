/*
 * Suspending supplier that returns the user's golf location response by running the view model's
 * use case with no parameters.
 */
package app.golf.index2

import se.braleria.weatherapp.domain.golf.usecase.GetUserGolfLocationUseCase

internal class UserGolfLocationCoroutine(
    private val viewModel: GolfIndexViewModel,
) : suspend () -> GetUserGolfLocationUseCase.Response {

    override suspend fun invoke(): GetUserGolfLocationUseCase.Response {
        return viewModel.getUserGolfLocationUseCase.execute()
    }
}
