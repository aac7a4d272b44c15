/*
 * Starts dismissal, view-state observation and event observation as three sibling coroutines in
 * the given scope. invoke returns once they are launched, and cancelling the scope stops them.
 */
package se.braleria.weatherapp.ui.swim.index.bottomsheet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchObservers(
    private val dialog: SwimChangePlaceFragmentDialog
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch { DismissCoroutine(dialog)() }
        scope.launch { ViewStateObserver(dialog)() }
        scope.launch { EventObserver(dialog)() }
    }
}
