/*
 * Turns a flow of stored regular recent-search lists into domain result items by collecting the
 * source through RegularSwimRecentPlacesMapCollector, which converts each list as it arrives and
 * forwards it.
 */
package se.braleria.weatherapp.data.repository.swim

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.data.repository.swim.model.SwimBottomSheetRecentSearchesEntity
import swim.RegularPlacesSearched.RegularPlaceSearchResultItem

class SwimRepositoryObserveRegularSwimRecentPlacesInlinedMapClosure(
    private val source: Flow<List<SwimBottomSheetRecentSearchesEntity>>
) : Flow<List<RegularPlaceSearchResultItem>> {

    override suspend fun collect(collector: FlowCollector<List<RegularPlaceSearchResultItem>>) {
        source.collect(RegularSwimRecentPlacesMapCollector(collector))
    }
}
