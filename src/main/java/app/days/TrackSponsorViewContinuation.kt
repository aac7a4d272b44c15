/*
 * Suspendable callback that records a view of the given calendar sponsor through the view model's
 * use case, always attributing it to the forecast start page with a null place.
 */
package app.days

import app.navigation.Route
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor

internal class TrackSponsorViewContinuation(
    private val viewModel: DaysViewModel,
    private val sponsor: CalendarSponsor,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.calendarSponsorUseCase.trackView(sponsor, Route.ForecastStartpage(place = null))
    }
}
