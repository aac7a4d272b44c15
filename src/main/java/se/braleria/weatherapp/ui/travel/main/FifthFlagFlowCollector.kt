/*
 * Collects the presenter's loading-more flag into FifthFlagSink.
 */
package se.braleria.weatherapp.ui.travel.main

internal suspend fun TravelActivity.FifthFlagFlowCollector() {
    presenter.loadingMoreFlow.collect(FifthFlagSink(this))
}
