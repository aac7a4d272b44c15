package app.hours

import analytics.PlaceParams
import app.navigation.Route
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor

internal class TrackSponsorView(
    private val viewModel: HoursViewModel,
    private val sponsor: CalendarSponsor
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val placeParams = viewModel.place?.let { PlaceParams.from(it) }
        viewModel.calendarSponsorUseCase.trackView(sponsor, Route.ForecastStartpage(placeParams))
    }
}
