/*
 * Turns each progress event from the presenter into a forecast request.
 */
package se.braleria.weatherapp.ui.main

import kotlinx.coroutines.flow.FlowCollector
import vj.ComboEvent

internal class ProgressStateCollector(private val activity: MainActivity) : FlowCollector<ComboEvent> {

    override suspend fun emit(value: ComboEvent) {
        // The event's contents are never read, and every emission calls getForecast with true.
        activity.viewModel.getForecast(true)
    }
}
