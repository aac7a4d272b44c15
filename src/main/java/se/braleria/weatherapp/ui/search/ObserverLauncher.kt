package se.braleria.weatherapp.ui.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts collecting the view model's state, event and effect flows in the given scope.
 */
internal class ObserverLauncher(
    private val activity: SearchActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            activity.viewModel.uiState.collect(StateCollector(activity))
        }

        scope.launch {
            activity.viewModel.searchEvents.collect(EventCollector(activity))
        }

        scope.launch {
            activity.viewModel.screenEvents.collect(ActionCollector(activity))
        }
    }
}
