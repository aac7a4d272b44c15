package app.golf.index2

import kotlinx.coroutines.flow.FlowCollector

internal class ObserveErrorCollector<T>(
    private val viewModel: GolfIndexViewModel,
) : suspend (FlowCollector<T>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<T>, error: Throwable) {
        viewModel.stateBuilder.setStatus(GolfIndexStateBuilder.Status.Error(error))
        viewModel.mutableState.value = viewModel.stateBuilder.build()
        viewModel.errorReporter.report(error)
    }
}
