/*
 * Collects navigation events from the presenter and passes each one to StateSink.
 */
package se.braleria.weatherapp.ui.travel.main

internal suspend fun TravelActivity.StateFlowCollector() {
    presenter.navigationFlow.collect(StateSink(this))
}
