/*
 * Maps each emitted list of recent-search entities through toModel and forwards it downstream; the
 * cast to T is unchecked, so T must match the mapped list type.
 */
package se.braleria.weatherapp.data.repository.swim

import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.data.repository.swim.model.SwimBottomSheetRecentSearchesEntity

class RegularSwimRecentPlacesMapCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<List<SwimBottomSheetRecentSearchesEntity>> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: List<SwimBottomSheetRecentSearchesEntity>) {
        val mapped = value.map(SwimBottomSheetRecentSearchesEntity::toModel) as T
        downstream.emit(mapped)
    }
}
