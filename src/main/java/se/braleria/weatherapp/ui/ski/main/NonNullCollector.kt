package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that forwards values to the [downstream] only while [SkiViewModel.skiData] is set.
 *
 * @property downstream Collector receiving the forwarded values.
 * @property viewModel View model whose ski data is checked.
 */
internal class NonNullCollector(
    private val downstream: FlowCollector<Unit>,
    private val viewModel: SkiViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        if (viewModel.skiData != null) {
            downstream.emit(value)
        }
    }
}
