/*
 * Opens the push prompt on every emission, and fresh PushPromptLaunchArgs are built each time.
 */
package se.braleria.weatherapp.ui.main

import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.ui.push.prompt.PushPromptLaunchArgs

internal class PushPromptCollector(private val activity: MainActivity) : FlowCollector<Any> {

    /**
     * The value is never read, so any emitted type is accepted.
     */
    override suspend fun emit(value: Any) {
        activity.launchWithArgs(PushPromptLaunchArgs())
    }
}
