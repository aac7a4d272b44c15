/*
 * Collects the presenter's sponsor flow, skips null values, and passes each non-null sponsor to
 * the activity to display.
 */
package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

internal class SponsorFlowCoroutine(private val activity: TravelActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.presenter.sponsorFlow.filterNotNull().collect { activity.updateSponsors(it) }
    }
}
