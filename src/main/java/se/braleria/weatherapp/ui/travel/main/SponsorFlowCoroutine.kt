package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.CoroutineScope

internal class SponsorFlowCoroutine(private val activity: TravelActivity) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.presenter.sponsorUiFlow.collect { activity.updateSponsors(it) }
    }
}
