package app.golf.index2

import golf.model.GolfSelectedPlace
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStateCollector(private val viewModel: GolfIndexViewModel) : FlowCollector<GolfSelectedPlace?> {

    // Any change of the selected golf location triggers a forced refresh
    override suspend fun emit(value: GolfSelectedPlace?) {
        viewModel.loadUserLocation(refresh = true)
    }
}
