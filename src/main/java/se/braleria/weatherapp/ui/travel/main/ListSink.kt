/*
 * Hands each places list to the activity's updateTravelData, unlike AltListSink, which reloads the
 * adapter instead.
 */
package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.flow.FlowCollector
import recycler.RecyclerItem

internal class ListSink(
    private val activity: TravelActivity
) : FlowCollector<List<RecyclerItem>> {
    override suspend fun emit(value: List<RecyclerItem>) = submitList(value)

    fun submitList(list: List<RecyclerItem>) = activity.updateTravelData(list)
}
