/*
 * Builds one place's SwimData from seven loads that run concurrently in the caller's scope:
 * config, weather, report, content boxes, review, sponsor and favourite status.
 */
package se.braleria.weatherapp.ui.swim.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import se.braleria.weatherapp.ui.swim.SwimPlaceUI
import mapping.mapSponsor
import app.swim.SwimData
import app.weather.mapper.toRegularUI

internal class SwimScreenLoader(
    private val ui: SwimPlaceUI,
    private val outer: SwimViewModel,
) : suspend (CoroutineScope) -> SwimData {
    // Starts every load at once, then awaits them one by one.
    override suspend fun invoke(scope: CoroutineScope): SwimData {
        // Nothing is awaited before every job starts, so total time follows the slowest load, not
        // the sum.
        val configAsync = scope.async(block = FetchConfigSuspend(outer))
        val weatherAsync = scope.async { outer.fetchWeather(ui) }
        val reportAsync = scope.async { outer.fetchSwimReport(ui) }
        val contentBoxesAsync = scope.async(block = FetchContentBoxesSuspend(outer))
        val reviewAsync = scope.async(block = LoadSwimReviewSuspend(outer, ui))
        val sponsorAsync = scope.async(block = LoadSponsorSuspend(outer))
        val isFavoriteAsync = scope.async(block = CheckPlaceFavouriteSuspend(outer, ui))

        // Arguments are positional and must match SwimData's order. A failed job rethrows at its
        // await. Weather is converted using the view model's time parser, and a missing sponsor
        // stays null.
        return SwimData(
            configAsync.await(),
            ui,
            weatherAsync.await().regular.toRegularUI(outer.timeParser),
            reportAsync.await(),
            contentBoxesAsync.await(),
            reviewAsync.await(),
            sponsorAsync.await().sponsor?.mapSponsor(),
            isFavoriteAsync.await(),
        )
    }
}
