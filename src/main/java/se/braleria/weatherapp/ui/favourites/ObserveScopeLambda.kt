/*
 * Collecting in separate launches means a collector that never finishes does not hold up the
 * others.
 */
package se.braleria.weatherapp.ui.favourites

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Starts one coroutine per flow the activity observes.
internal class ObserveScopeLambda(private val activity: FavouritesActivity) {
    /**
     * Returns at once. All six coroutines are children of the receiver scope, so cancelling that
     * scope stops every collector.
     */
    fun CoroutineScope.observe() {
        launch { observeUiState(activity) }
        launch { observeRearrangeMode(activity) }
        launch { observeItemChanges(activity) }
        launch { observeSnackbars(activity) }

        launch { ObserveFavouritesLambda(activity).invoke() }
        launch { ObserveEventsLambda(activity).invoke() }
    }
}
