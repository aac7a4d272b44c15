/*
 * Launches two concurrent coroutines in the given scope: a PlaceCollectJob given the session state
 * and the dialog, and the text query observer for the given edit text. invoke returns without
 * waiting for either.
 */
package se.braleria.weatherapp.ui.swim.index.bottomsheet

import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

internal class LaunchQueryCollectors(
    private val sessionState: StateFlow<*>,
    private val dialog: SwimChangePlaceFragmentDialog,
    private val text: TextInputEditText
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch { PlaceCollectJob(sessionState, dialog)() }
        scope.launch { QueryObserverCoroutine(dialog, text)() }
    }
}
