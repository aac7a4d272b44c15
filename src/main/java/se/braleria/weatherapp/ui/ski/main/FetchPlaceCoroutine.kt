/*
 * Looks up the launched place in the place repository; the result is nullable, so callers must
 * handle a place that isn't found.
 */
package se.braleria.weatherapp.ui.ski.main

import app.place.Place
import kotlinx.coroutines.CoroutineScope

internal class FetchPlaceCoroutine(
    private val skiUseCase: SkiUseCase,
    private val args: SkiLaunchArgs,
) : suspend (CoroutineScope) -> Place? {
    override suspend fun invoke(scope: CoroutineScope): Place? {
        return skiUseCase.placeRepository.getPlaceById(args.placeId)
    }
}
