/*
 * Reacts to takeover ad state from the view model by setting the takeover container's visibility.
 * When an ad is present, it also starts the forecast load, shows the ad and checks the review
 * prompt.
 */
package se.braleria.weatherapp.ui.main

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import app.timeunit.CalendarAdResolver

internal class TakeoverStateCollector(private val activity: MainActivity) : FlowCollector<CalendarAdResolver> {

    override suspend fun emit(value: CalendarAdResolver) {
        when (value) {
            CalendarAdResolver.Hidden -> {
                activity.binding.mainTakeoverAdContainer.visibility = View.VISIBLE
            }

            is CalendarAdResolver.Shown -> {
                // INVISIBLE rather than GONE keeps the container's space in the layout while the
                // ad is handled.
                activity.binding.mainTakeoverAdContainer.visibility = View.INVISIBLE
                // The ad goes to loadForecast before showTakeoverAd, and the review prompt is
                // checked last.
                activity.viewModel.loadForecast(value.ad)
                activity.presenter.showTakeoverAd(value.ad)
                activity.viewModel.checkReviewPrompt()
            }
        }
    }
}
