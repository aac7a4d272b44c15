package app.golf.index2

import golfdata.LoadingState
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStateCollector(private val viewModel: GolfIndexViewModel) : FlowCollector<LoadingState> {

    // Any loading state change triggers a forced refresh
    override suspend fun emit(value: LoadingState) {
        viewModel.refresh(true)
    }
}
