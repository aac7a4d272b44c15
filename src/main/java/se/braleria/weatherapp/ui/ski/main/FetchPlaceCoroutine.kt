package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.CoroutineScope

internal class FetchPlaceCoroutine(
    private val skiUseCase: SkiUseCase,
    private val args: SkiLaunchArgs,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return skiUseCase.placeRepository.getPlaceById(args.placeId!!)
    }
}
