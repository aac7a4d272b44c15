package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.data.network.ski.SkiData

/**
 * [Flow] that loads the ad for the launch place before passing each [SkiData] on.
 *
 * @property upstream Source of the ski data.
 * @property viewModel View model that loads the ad.
 */
internal class SkiDataFlow(
    private val upstream: Flow<SkiData>,
    private val viewModel: SkiViewModel,
) : Flow<SkiData> {
    override suspend fun collect(collector: FlowCollector<SkiData>) {
        upstream.collect(
            SkiDataFilterCollector(collector, viewModel),
        )
    }
}
