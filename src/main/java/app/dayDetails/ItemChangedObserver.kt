/*
 * Rebinds a single list row whenever the view model emits that row's index; for example, emitting
 * 3 redraws only position 3.
 */
package app.dayDetails

import kotlinx.coroutines.CoroutineScope

class ItemChangedObserver(
    private val fragment: DayDetailsFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.itemChangedEvent.collect { index ->
            fragment.adapter.notifyItemChanged(index)
        }
    }
}
