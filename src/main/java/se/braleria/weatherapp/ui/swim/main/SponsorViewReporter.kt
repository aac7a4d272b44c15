package se.braleria.weatherapp.ui.swim.main

import analytics.Screen
import analytics.toPlaceParams
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.data.network.contentbox.TrackingData

internal class SponsorViewReporter(
    private val viewModel: SwimDetailsViewModel,
    private val sponsor: SponsorUI,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sponsorUseCase.onView(
            sponsor,
            Screen.Swim(viewModel.faPlace),
            TrackingData.Swim(viewModel.faPlace?.toPlaceParams()),
        )
    }
}
