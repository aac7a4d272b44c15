package app.hourforecast

import se.braleria.weatherapp.ui.hour.model.PageHourDetails

sealed interface PageState {
    data class Loading(val toolbarTitle: String) : PageState

    data class Loaded(
            val toolbarTitle: String,
            val consecutiveDaysHours: ConsecutiveDaysHours,
            val selectedDatetime: String,
            val pages: List<PageHourDetails>
    ) : PageState {
        // Falls back to the first page when no page matches the selected datetime
        val selectedPageIndex get() = pages.indexOfFirst { it.forecastSummary == selectedDatetime }
                .takeIf { it != -1 } ?: 0
    }

    data class Error(val reason: Exception) : PageState
}
