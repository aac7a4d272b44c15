package app.golf.index2

import timber.log.Timber
import golfdata.GolfData
import kotlinx.coroutines.flow.FlowCollector

internal class GolfItemsCollector(
    private val viewModel: GolfIndexViewModel,
    private val isRefresh: Boolean,
    private val isRetry: Boolean,
) : FlowCollector<Pair<GolfData, List<GolfIndexItem>>> {

    override suspend fun emit(value: Pair<GolfData, List<GolfIndexItem>>) {
        val data = value.first
        val items = value.second
        viewModel.stateBuilder.setUserLocation(data.userLocation)
        viewModel.stateBuilder.setNearbyPlaces(data.nearbyPlaces)
        viewModel.stateBuilder.setFavoritePlaces(data.favoritePlaces)
        viewModel.stateBuilder.setRecentSearches(data.recentSearches)
        viewModel.stateBuilder.setSponsor(data.sponsor)
        viewModel.stateBuilder.setItems(items)
        if (isRefresh || isRetry) {
            viewModel.stateBuilder.setStatus(GolfIndexStateBuilder.Status.Loaded)
        }
        viewModel.mutableState.value = viewModel.stateBuilder.build()
        Timber.tag("golf").i("[Index] Items built (" + viewModel.mutableState.value.items + ".")
    }
}
