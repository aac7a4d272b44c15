package se.braleria.weatherapp.ui.travel.main

import item.TravelItem
import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.ui.travel.model.Continent

internal class ContinentSink(
    private val item: TravelItem,
    private val activity: TravelActivity
) : FlowCollector<Continent> {
    override suspend fun emit(value: Continent) = submitContinent(value)

    fun submitContinent(continent: Continent) {
        item.setChildren(continent.children)
        activity.fetchRecommendAdapter().notifyItemChanged(1)
    }
}
