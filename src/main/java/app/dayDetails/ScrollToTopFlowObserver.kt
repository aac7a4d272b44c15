/*
 * Starts the day-details observers and flow collections, each in its own child coroutine, so one
 * suspended collect never blocks another.
 */
package app.dayDetails

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToTopFlowObserver(private val fragment: DayDetailsFragment) {

    /**
     * Start collecting flows
     */
    fun CoroutineScope.start() {
        launch { ScrollToTopSubscriber(fragment) }

        launch { UpdateObserver(fragment) }

        launch { ItemChangedObserver(fragment) }

        launch { HourNavigationObserver(fragment) }

        launch { LaunchArgsObserver(fragment) }

        launch { CollectUpdatesFlow(fragment).collect() }
        launch { CollectComboPromptFlow(fragment).collect() }
        launch { CollectTitleFlow(fragment).collect() }
    }
}
