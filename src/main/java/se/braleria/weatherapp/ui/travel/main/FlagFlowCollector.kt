package se.braleria.weatherapp.ui.travel.main

internal suspend fun TravelActivity.FlagFlowCollector() {
    presenter.errorFlag.collect(FlagSink(this))
}
