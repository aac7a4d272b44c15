package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.CoroutineScope

internal class FetchSkiPlacesCountCoroutine(
    private val skiUseCase: SkiUseCase,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return skiUseCase.networkRepository.skiPlacesCount()
    }
}
