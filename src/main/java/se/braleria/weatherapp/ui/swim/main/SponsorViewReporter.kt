/*
 * Reports that a sponsor was shown on the swim details screen, through the view model's sponsor
 * use case.
 */
package se.braleria.weatherapp.ui.swim.main

import analytics.Screen
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.util.sponsor.model.SponsorUI

internal class SponsorViewReporter(
    private val viewModel: SwimDetailsViewModel,
    private val sponsor: SponsorUI,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Passes the current place info and a bottom sheet state built fresh on each call.
        viewModel.sponsorUseCase.onView(
            sponsor,
            Screen.SwimDetails(viewModel.placeInfo),
            viewModel.buildBottomSheetState(),
        )
    }
}
