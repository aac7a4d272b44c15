package se.braleria.weatherapp.ui.travel.main

internal suspend fun TravelActivity.FourthFlagFlowCollector() {
    presenter.recyclerFlag.collect(FourthFlagSink(this))
}
