/*
 * Closed set of actions the search screen reports, each case carrying the data its handler needs,
 * so a when over them can be checked for completeness. Place selection has one case per entry
 * point: current location, in-app, widget and push.
 */
package se.braleria.weatherapp.ui.search

import geo.Coordinates2
import kotlinx.coroutines.flow.Flow
import recycler.RecyclerItem
import sp.VisibleItemsRange

sealed class SearchViewEvent {
    data object SearchBarClick : SearchViewEvent()
    /**
     * Carries the whole text input flow, not a single string, together with the search mode.
     */
    data class ObserveSearchInput(val input: Flow<String>, val searchMode: SearchLaunchArgs.SearchMode) : SearchViewEvent()
    data object RefreshCurrentLocation : SearchViewEvent()
    data object RequestLocationPermissionResult : SearchViewEvent()
    data class CurrentLocationPlaceSelected(val placeId: String, val placeName: String, val coordinates: Coordinates2) : SearchViewEvent()
    data class InAppPlaceSelected(val placeId: String, val placeName: String, val coordinates: Coordinates2) : SearchViewEvent()
    /**
     * Widget selections also carry the target widget id and whether the widget follows location.
     */
    data class WidgetPlaceSelected(
        val widgetId: Int,
        val placeId: String,
        val placeName: String,
        val coordinates: Coordinates2,
        val followLocation: Boolean,
    ) : SearchViewEvent()
    data class PushPlaceSelected(val placeId: String) : SearchViewEvent()
    data class ItemRemoved(val item: RecyclerItem) : SearchViewEvent()
    data object BackArrowClick : SearchViewEvent()
    data class VisibleRangeChange(val range: VisibleItemsRange) : SearchViewEvent()
}
