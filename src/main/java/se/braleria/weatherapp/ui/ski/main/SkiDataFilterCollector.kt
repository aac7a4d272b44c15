package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.data.network.ski.SkiData

/**
 * Before emit, load ad for given place
 *
 * @property downstream Collector receiving the data after the ad has been loaded.
 * @property viewModel View model that loads the ad.
 */
internal class SkiDataFilterCollector(
    private val downstream: FlowCollector<SkiData>,
    private val viewModel: SkiViewModel,
) : FlowCollector<SkiData> {
    override suspend fun emit(value: SkiData) {
        val placeId = viewModel.launchArgs.placeId
        viewModel.loadItemAdFor(placeId)
        downstream.emit(value)
    }
}
