/*
 * Collects the presenter's spinner error flag into FlagSink.
 */
package se.braleria.weatherapp.ui.travel.main

internal suspend fun TravelActivity.FlagFlowCollector() {
    presenter.spinnersErrorFlow.collect(FlagSink(this))
}
