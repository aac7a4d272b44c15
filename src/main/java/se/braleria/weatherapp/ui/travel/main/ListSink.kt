package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.flow.FlowCollector

internal class ListSink(
    private val activity: TravelActivity
) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) = submitList(value)

    fun submitList(list: List<Any>) = activity.applyTravelList(list)
}
