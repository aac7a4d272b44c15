/*
 * For each emitted string, opens the push confirmation through the activity's navigation manager,
 * passing the string and the activity's actionLauncher.
 */
package se.braleria.weatherapp.ui.main

import kotlinx.coroutines.flow.FlowCollector

internal class ConfirmationCollector(private val activity: MainActivity) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        activity.navigationManager.openPushConfirmationForResult(activity, value, activity.actionLauncher)
    }
}
