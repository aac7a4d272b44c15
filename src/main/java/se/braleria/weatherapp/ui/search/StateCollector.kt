/*
 * Maps each ResourceState of search results to a SearchActivity view: loading, the result list, or
 * an error screen.
 */
package se.braleria.weatherapp.ui.search

import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.NetworkContract

/**
 * Shows the loading, result or error state of a search on the activity.
 */
internal class StateCollector(
    private val activity: SearchActivity
) : FlowCollector<ResourceState<List<@JvmWildcard SearchResultItem>>> {
    override suspend fun emit(value: ResourceState<List<SearchResultItem>>) = handleState(value)

    /**
     * As a when expression this needs every ResourceState subtype; within Error, only
     * SearchNotFoundException selects the not-found view and any other throwable shows the generic
     * error.
     */
    private suspend fun handleState(state: ResourceState<List<SearchResultItem>>) = when (state) {
        is ResourceState.Loading -> activity.showLoading()
        is ResourceState.Ready -> activity.showSearchResults(state.data)
        is ResourceState.Error -> if (state.throwable is NetworkContract.Repository.SearchNotFoundException) {
            activity.showNotFound()
        } else {
            activity.showError()
        }
    }
}
