package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.ski.SkiData

/**
 * Sets the UI state to [ResourceState.Error] with the given throwable and reports the error.
 */
internal class ErrorStateSetter(
    private val viewModel: SkiViewModel,
) : suspend (FlowCollector<SkiData>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SkiData>, throwable: Throwable) {
        viewModel.mutableUiState.value = ResourceState.Error(
            throwable,
        )
        viewModel.reportErrorFor(throwable)
    }
}
