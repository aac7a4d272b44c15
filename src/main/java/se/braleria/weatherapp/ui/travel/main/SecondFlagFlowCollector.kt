/*
 * Collects the presenter's places-loaded flag into SecondFlagSink.
 */
package se.braleria.weatherapp.ui.travel.main

internal suspend fun TravelActivity.SecondFlagFlowCollector() {
    presenter.placesLoadedFlow.collect(SecondFlagSink(this))
}
