/*
 * A suspend function object that, when invoked, reports a view of the sponsor to the view model's
 * sponsorUseCase, passing the current screen from getScreen and a PollenDetails route.
 */
package se.braleria.weatherapp.ui.pollen.main

import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import app.navigation.Route

class SponsorViewCoroutine(
    private val viewModel: PollenMainViewModel,
    private val sponsor: SponsorUI
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sponsorUseCase.onView(
            sponsor,
            viewModel.getScreen(),
            Route.PollenDetails()
        )
    }
}
