/*
 * Turns each hour-details event from the view model into navigation to the hour screen, in the
 * suspend-block shape that repeatOnLifecycle runs.
 */
package app.dayDetails

import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.ui.hour.HourActivityLaunchArgs

class HourNavigationObserver(
    private val fragment: DayDetailsFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.hourDetailsEvent2.collect { hourDetails ->
            fragment.navigate(HourActivityLaunchArgs(hourDetails, 1))
        }
    }
}
