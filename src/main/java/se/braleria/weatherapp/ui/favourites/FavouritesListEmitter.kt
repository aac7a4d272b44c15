/*
 * Wraps a fixed favourites list as a suspend flow block that emits that same list once each time
 * it is invoked.
 */
package se.braleria.weatherapp.ui.favourites

import kotlinx.coroutines.flow.FlowCollector

class FavouritesListEmitter(private val list: List<FavouriteListItem>) : suspend (FlowCollector<List<FavouriteListItem>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<List<FavouriteListItem>>) {
        collector.emit(list)
    }
}
