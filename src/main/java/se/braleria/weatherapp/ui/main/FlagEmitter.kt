/*
 * Collects a Boolean flow into the main screen's toolbar refresh indicator, showing the spinner
 * for true and hiding it for false.
 */
package se.braleria.weatherapp.ui.main

import kotlinx.coroutines.flow.FlowCollector
import app.ui.binding.ActivityMainBinding

internal class FlagEmitter(private val activity: MainActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        emitFlag(value = value)
    }

    suspend fun emitFlag(value: Boolean) {
        // The cast throws if the activity's binding is not an ActivityMainBinding.
        val binding = activity.binding as ActivityMainBinding
        binding.toolbarContainer.refreshIndicator.setRefreshing(value)
    }
}
