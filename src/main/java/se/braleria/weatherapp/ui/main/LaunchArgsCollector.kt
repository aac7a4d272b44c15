/*
 * Passes every emitted LaunchArgs unchanged to the activity's launchWithArgs, the same entry point
 * that PushPromptCollector uses.
 */
package se.braleria.weatherapp.ui.main

import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.util.navigation.LaunchArgs

internal class LaunchArgsCollector(private val activity: MainActivity) : FlowCollector<LaunchArgs> {

    override suspend fun emit(value: LaunchArgs) {
        activity.launchWithArgs(value)
    }
}
