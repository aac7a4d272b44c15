package app.dayDetails

import kotlinx.coroutines.CoroutineScope

class UpdateObserver(
    private val fragment: DayDetailsFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.listUpdates().collect { state ->
            fragment.adapter.update(
                stateItems = state.items,
                stateHeaders = state.headers,
            )
        }
    }
}
