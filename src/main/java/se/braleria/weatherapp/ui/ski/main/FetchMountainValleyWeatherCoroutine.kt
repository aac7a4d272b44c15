/*
 * Fetches the mountain and valley weather entries for a ski place from the network repository,
 * keyed by both the place id and the ski report id.
 */
package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.data.network.ski.WeatherMountainValley

internal class FetchMountainValleyWeatherCoroutine(
    private val skiUseCase: SkiUseCase,
    private val args: SkiLaunchArgs,
) : suspend (CoroutineScope) -> List<WeatherMountainValley> {
    override suspend fun invoke(scope: CoroutineScope): List<WeatherMountainValley> {
        return skiUseCase.networkRepository.weatherMountainValley(args.placeId, args.skiReportId)
    }
}
