package se.braleria.weatherapp.ui.pollen.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes every value of the upstream flow through the view model before emitting it.
class MappingFlow(
    private val flow: Flow<Any?>,
    private val viewModel: PollenMainViewModel
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(MappingCollector(collector, viewModel))
    }
}
