/*
 * Reports that a sponsor was viewed, passing the sponsor to the sponsor use case together with the
 * travel index screen and a new travel index route.
 */
package se.braleria.weatherapp.ui.travel.main

import analytics.Screen
import app.navigation.Route
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.util.sponsor.model.SponsorUI

internal class SponsorViewHandler(
    private val viewModel: TravelViewModel,
    private val sponsor: SponsorUI
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sponsorUseCase.onView(sponsor, Screen.TravelIndex, Route.TravelIndex())
    }
}
