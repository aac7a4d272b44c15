package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.data.network.ski.SkiData

/**
 * Collector that hands each received [SkiData] to the view model.
 *
 * @property viewModel View model that stores the data.
 */
internal class SkiDataCollector(
    private val viewModel: SkiViewModel,
) : FlowCollector<SkiData> {
    suspend fun storeSkiData(data: SkiData) {
        viewModel.applySkiData(data)
    }

    override suspend fun emit(value: SkiData) {
        storeSkiData(value)
    }
}
