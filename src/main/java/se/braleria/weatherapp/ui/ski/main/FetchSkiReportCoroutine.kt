/*
 * Fetches the ski report for the launched place from the network repository, using both the place
 * id and the ski report id.
 */
package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.data.network.ski.SkiWeather

internal class FetchSkiReportCoroutine(
    private val skiUseCase: SkiUseCase,
    private val args: SkiLaunchArgs,
) : suspend (CoroutineScope) -> SkiWeather {
    override suspend fun invoke(scope: CoroutineScope): SkiWeather {
        return skiUseCase.networkRepository.skiReport(args.placeId, args.skiReportId)
    }
}
