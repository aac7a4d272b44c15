package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.CoroutineScope

internal class FetchSkiReportCoroutine(
    private val skiUseCase: SkiUseCase,
    private val args: SkiLaunchArgs,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return skiUseCase.networkRepository.skiReport(args.skiAreaId, args.placeId)
    }
}
