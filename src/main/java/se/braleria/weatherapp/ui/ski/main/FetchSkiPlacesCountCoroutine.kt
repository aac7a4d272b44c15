/*
 * Asks the network repository how many ski places there are; it needs no launch arguments.
 */
package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.CoroutineScope

internal class FetchSkiPlacesCountCoroutine(
    private val skiUseCase: SkiUseCase,
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        return skiUseCase.networkRepository.skiPlacesCount()
    }
}
