package se.braleria.weatherapp.ui.travel.main

internal suspend fun TravelActivity.AltListFlowCollector() {
    presenter.dataList.collect(AltListSink(this))
}
