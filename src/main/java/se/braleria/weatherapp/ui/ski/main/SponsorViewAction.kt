/*
 * Reports a sponsor view to the sponsor use case, tagged with the ski details screen for the view
 * model's place and the view model's current route.
 */
package se.braleria.weatherapp.ui.ski.main

import analytics.Screen
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.util.sponsor.model.SponsorUI

/**
 * Notifies [SponsorUseCase] when a sponsored item becomes visible.
 */
internal class SponsorViewAction(
    private val viewModel: SkiViewModel,
    private val sponsor: SponsorUI,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; the report runs in the calling coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sponsorUseCase.onView(
            sponsor = sponsor,
            origin = Screen.SkiDetails(viewModel.faPlace),
            targetScreen = viewModel.route(),
        )
    }
}
