/*
 * Forwards every launch-arguments event from the view model to the fragment's navigate, in the
 * suspend-block shape repeatOnLifecycle runs.
 */
package app.dayDetails

import kotlinx.coroutines.CoroutineScope

class LaunchArgsObserver(
    private val fragment: DayDetailsFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.launchArgsEvent2.collect { args ->
            fragment.navigate(args)
        }
    }
}
