/*
 * Suspend action that records one calendar sponsor view through calendarSponsorUseCase, tagged
 * with the forecast start page route for the model's place.
 */
package app.hours

import app.navigation.Route
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor

internal class TrackSponsorView(
    private val viewModel: HoursViewModel,
    private val sponsor: CalendarSponsor
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.calendarSponsorUseCase.trackView(sponsor, Route.ForecastStartpage(viewModel.place))
    }
}
