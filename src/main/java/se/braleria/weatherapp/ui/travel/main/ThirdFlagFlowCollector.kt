package se.braleria.weatherapp.ui.travel.main

internal suspend fun TravelActivity.ThirdFlagFlowCollector() {
    presenter.mainFlag.collect(ThirdFlagSink(this))
}
