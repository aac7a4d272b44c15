/*
 * Collects each places list from the presenter into ListSink.
 */
package se.braleria.weatherapp.ui.travel.main

internal suspend fun TravelActivity.ListFlowCollector() {
    presenter.placesFlow.collect(ListSink(this))
}
