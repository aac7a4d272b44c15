/*
 * Collects the presenter's spinners-loading flag into ThirdFlagSink.
 */
package se.braleria.weatherapp.ui.travel.main

internal suspend fun TravelActivity.ThirdFlagFlowCollector() {
    presenter.spinnersLoadingFlow.collect(ThirdFlagSink(this))
}
