/*
 * Turns a flow of recent golf searches into recent place items by wrapping the upstream and
 * converting each emitted list as it arrives.
 */
package se.braleria.weatherapp.data.repository.golf

import golf.model.GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.data.repository.golf.model.GolfBottomSheetRecentSearchesEntity

internal class RegularGolfRecentPlacesFlowMapper(
    private val upstream: Flow<List<GolfBottomSheetRecentSearchesEntity>>,
) : Flow<List<GolfRegularPlaceSearchResultItem>> {

    override suspend fun collect(collector: FlowCollector<List<GolfRegularPlaceSearchResultItem>>) {
        upstream.collect(
            RegularGolfRecentPlacesCollector(collector = collector)
        )
    }
}

private class RegularGolfRecentPlacesCollector(
    private val collector: FlowCollector<List<GolfRegularPlaceSearchResultItem>>,
) : FlowCollector<List<GolfBottomSheetRecentSearchesEntity>> {

    /**
     * Each list is mapped in order and keeps its size, so an empty list is emitted as an empty
     * list.
     */
    override suspend fun emit(value: List<GolfBottomSheetRecentSearchesEntity>) {
        collector.emit(
            value = value.map { entity ->
                entity.toModel()
            }
        )
    }
}
