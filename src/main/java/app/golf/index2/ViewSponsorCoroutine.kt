/*
 * Records a sponsor view for the golf index screen through the view model's sponsor use case. The
 * passed scope is not used.
 */
package app.golf.index2

import analytics.Screen
import app.navigation.Route
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.util.sponsor.model.SponsorUI

internal class ViewSponsorCoroutine(
    private val viewModel: GolfIndexViewModel,
    private val sponsor: SponsorUI,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sponsorUseCase.onView(sponsor, Screen.GolfIndex, Route.GolfIndex())
    }
}
