/*
 * Pushes each UI state into the adapter, dropping null headers first; for example, headers [a,
 * null, b] reach the adapter as [a, b].
 */
package app.dayDetails

import kotlinx.coroutines.CoroutineScope

class UpdateObserver(
    private val fragment: DayDetailsFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.uiState2.collect { state ->
            fragment.adapter.update(
                items = state.items,
                headers = state.headers.filterNotNull(),
            )
        }
    }
}
