/*
 * A suspend function object that takes the caller's CoroutineScope, so both child requests run in
 * that scope and share its lifetime and cancellation.
 */
package app.deeplink

import app.place.Place
import app.userflow.UserFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import se.braleria.weatherapp.ui.ski.mountainvalley.MountainValleyLaunchArgs

// Loads the mountain/valley weather and the ski report in parallel and builds the deep link from both.
class MountainValleyLaunchCoroutine(
    private val place: Place,
    private val resolver: DeepLinkResolver2
) : suspend (CoroutineScope) -> UserFlow.DeepLink.SkiMountainValley {

    override suspend fun invoke(scope: CoroutineScope): UserFlow.DeepLink.SkiMountainValley {
        // Both async calls start before either await, so the two network requests overlap; a
        // failure in either one is rethrown from its await.
        val mountainsDeferred = scope.async { resolver.networkRepository.weatherMountainValley(place.id, place.skiReportId) }
        val skiReportDeferred = scope.async { resolver.networkRepository.skiReport(place.id, place.skiReportId) }

        val mountains = mountainsDeferred.await()
        val skiWeather = skiReportDeferred.await()
        // Only the resort name comes from the ski report; region and country come from the place
        // itself.
        val args = MountainValleyLaunchArgs(
            forecastsMountainValley = mountains,
            skiResortName = skiWeather.name,
            skiResortRegion = place.region,
            skiResortCountry = place.country
        )

        return UserFlow.DeepLink.SkiMountainValley(args)
    }
}
