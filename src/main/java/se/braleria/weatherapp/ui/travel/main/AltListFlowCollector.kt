/*
 * Merges the refreshed and filtered place lists into one stream that feeds AltListSink.
 */
package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.flow.merge

internal suspend fun TravelActivity.AltListFlowCollector() {
    merge(presenter.refreshedPlacesFlow, presenter.filteredPlacesFlow).collect(AltListSink(this))
}
