package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.CoroutineScope

internal class FetchMountainValleyWeatherCoroutine(
    private val skiUseCase: SkiUseCase,
    private val args: SkiLaunchArgs,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return skiUseCase.networkRepository.weatherMountainValley(args.skiAreaId, args.placeId)
    }
}
