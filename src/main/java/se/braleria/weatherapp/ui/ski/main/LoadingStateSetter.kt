/*
 * Puts the ski view model's UI state into loading; its type matches the action that Flow.onStart
 * takes.
 */
package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.ski.SkiData

/**
 * Sets the UI state to [ResourceState.Loading].
 */
internal class LoadingStateSetter(
    private val viewModel: SkiViewModel,
) : suspend (FlowCollector<SkiData>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SkiData>) {
        // Nothing is emitted to the collector, so the flow's values pass through unchanged.
        viewModel.mutableUiState.value = ResourceState.Loading()
    }
}
