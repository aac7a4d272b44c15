/*
 * Fills a country spinner item with the children of each emitted continent, then redraws that
 * spinner's row.
 */
package se.braleria.weatherapp.ui.travel.main

import travelitems.TravelSpinnerItem
import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.ui.travel.model.Continent
import se.braleria.weatherapp.ui.travel.model.Country

internal class ContinentSink(
    private val item: TravelSpinnerItem<Country>,
    private val activity: TravelActivity
) : FlowCollector<Continent> {
    override suspend fun emit(value: Continent) = submitContinent(value)

    fun submitContinent(continent: Continent) {
        // The children are set before the notify call so that the row's rebind reads the new list.
        item.setChildren(continent.children)
        // Only adapter position 1 is refreshed, so this spinner item is expected at that row of
        // recommendAdapter.
        activity.recommendAdapter.notifyItemChanged(1)
    }
}
