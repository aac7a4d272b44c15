package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that only passes values on while the view model holds ski data.
 *
 * @property upstream Source of the values.
 * @property viewModel View model whose ski data is checked.
 */
internal class NonNullFlow(
    private val upstream: Flow<Unit>,
    private val viewModel: SkiViewModel,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(
            NonNullCollector(collector, viewModel),
        )
    }
}
