/*
 * Collects the presenter's browser launch events for as long as it runs and hands each event to
 * the activity's navigation handler.
 */
package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.CoroutineScope

internal class LaunchArgsCoroutine(private val activity: TravelActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.presenter.browserLaunchEvents.flow.collect { activity.handleNavigation(it) }
    }
}
