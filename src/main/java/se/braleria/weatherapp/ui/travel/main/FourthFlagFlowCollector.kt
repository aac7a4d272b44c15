/*
 * Collects the presenter's places-loading flag into FourthFlagSink.
 */
package se.braleria.weatherapp.ui.travel.main

internal suspend fun TravelActivity.FourthFlagFlowCollector() {
    presenter.placesLoadingFlow.collect(FourthFlagSink(this))
}
