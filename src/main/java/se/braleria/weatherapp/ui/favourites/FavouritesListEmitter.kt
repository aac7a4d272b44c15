package se.braleria.weatherapp.ui.favourites

import kotlinx.coroutines.flow.FlowCollector

class FavouritesListEmitter(private val list: List<Any?>) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(list)
    }
}
