package se.braleria.weatherapp.ui.ski.main

import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.data.network.ski.SkiData

/**
 * Loads ski data from [SkiUseCase] for the launch arguments and emits it into the provided [FlowCollector].
 */
internal class SkiDataLoader(
    private val viewModel: SkiViewModel,
) : suspend (FlowCollector<SkiData>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SkiData>) {
        collector.emit(
            viewModel.skiUseCase.getSkiData(viewModel.launchArgs),
        )
    }
}
