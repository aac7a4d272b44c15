package se.braleria.weatherapp.ui.travel.main

internal suspend fun TravelActivity.ContinentFlowCollector() {
    presenter.continentFlow.collect(ContinentFlowSink(this))
}
