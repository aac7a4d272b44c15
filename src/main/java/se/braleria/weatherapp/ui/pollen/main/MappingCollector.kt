/*
 * Casts each emitted value to PollenData, runs it through the view model's withItemAd and forwards
 * the result downstream.
 */
package se.braleria.weatherapp.ui.pollen.main

import pollenstate.PollenData
import kotlinx.coroutines.flow.FlowCollector

class MappingCollector(
    private val collector: FlowCollector<Any?>,
    private val viewModel: PollenMainViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(viewModel.withItemAd(value as PollenData))
    }
}
