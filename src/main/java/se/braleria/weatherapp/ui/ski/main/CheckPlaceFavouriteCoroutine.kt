/*
 * Answers whether the launch arguments' place is a favourite by asking SkiUseCase, which checks
 * the cache repository.
 */
package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.CoroutineScope

internal class CheckPlaceFavouriteCoroutine(
    private val skiUseCase: SkiUseCase,
    private val args: SkiLaunchArgs,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return skiUseCase.isSkiPlaceFavourite(args.placeId)
    }
}
