/*
 * Drops null spinner values from the presenter and collects the rest with SpinnersCollector.
 */
package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.flow.filterNotNull

internal suspend fun TravelActivity.ContinentFlowCollector() {
    presenter.spinnersFlow.filterNotNull().collect(SpinnersCollector(this))
}
