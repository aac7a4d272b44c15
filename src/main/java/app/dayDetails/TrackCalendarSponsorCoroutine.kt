/*
 * Reports a view of the given calendar sponsor, tagging it with a DayDetailsFromDays route built
 * from the view model's analyticsData().
 */
package app.dayDetails

import app.navigation.Route
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor

internal class TrackCalendarSponsorCoroutine(
    private val viewModel: DayDetailsViewModel, private val sponsor: CalendarSponsor
) {

    suspend fun trackCalendarSponsor() {
        viewModel.calendarSponsorUseCase.trackView(sponsor, Route.DayDetailsFromDays(viewModel.analyticsData()))
    }
}
