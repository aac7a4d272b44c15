/*
 * Forwards every list from the merged place flows to the activity's reloadDataAdapter, not to
 * updateTravelData as ListSink does.
 */
package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.flow.FlowCollector
import recycler.RecyclerItem

internal class AltListSink(
    private val activity: TravelActivity
) : FlowCollector<List<RecyclerItem>> {
    override suspend fun emit(value: List<RecyclerItem>) = submitAltList(value)

    fun submitAltList(list: List<RecyclerItem>) = activity.reloadDataAdapter(list)
}
