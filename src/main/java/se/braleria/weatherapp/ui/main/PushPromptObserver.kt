/*
 * Collects the presenter's pushPromptFlow into a PushPromptCollector.
 */
package se.braleria.weatherapp.ui.main

internal class PushPromptObserver(private val activity: MainActivity) {

    suspend fun observe() {
        activity.presenter.pushPromptFlow.collect(PushPromptCollector(activity))
    }
}
