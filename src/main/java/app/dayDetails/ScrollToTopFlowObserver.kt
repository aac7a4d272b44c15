/*
 * Starts the day-details observers and flow collections, each in its own child coroutine, so one
 * suspended collect never blocks another.
 */
package app.dayDetails

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToTopFlowObserver(private val fragment: DayDetailsFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = scope.start()

    /**
     * Start collecting flows
     */
    fun CoroutineScope.start() {
        launch { ScrollToTopSubscriber(fragment)(this) }

        launch { UpdateObserver(fragment)(this) }

        launch { ItemChangedObserver(fragment)(this) }

        launch { HourNavigationObserver(fragment)(this) }

        launch { LaunchArgsObserver(fragment)(this) }

        launch { CollectUpdatesFlow(fragment).collect() }
        launch { CollectComboPromptFlow(fragment).collect() }
        launch { CollectTitleFlow(fragment).collect() }
    }
}
