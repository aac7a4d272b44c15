package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.flow.FlowCollector

internal class AltListSink(
    private val activity: TravelActivity
) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) = submitAltList(value)

    fun submitAltList(list: List<Any>) = activity.setDataList(list)
}
