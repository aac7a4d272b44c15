/*
 * Collects the data of a change-place screen through setters and turns it into a search state on
 * each buildState call, choosing the items by resultMode. Callers set the click callbacks, texts,
 * recent places, search results and location option beforehand; the callbacks default to private
 * no-op functions, so an unset one does nothing. buildState reads all this state. It clears
 * errorText in list and error modes and resets animateUpdate after a Ready build, so a requested
 * animation is delivered once. Items may be null while the list is assembled and are dropped
 * before the state is returned.
 */
package golf.changeplace

import app.golf.ItemHint
import app.golf.ItemMessage
import app.golf.ItemMyCurrentLocation
import app.golf.ItemRecentlySearchedHeader
import app.golf.ItemRegularPlacePlaceholder
import app.golf.ItemUseMyCurrentLocation
import app.golf.ListItem
import app.ui.items.toSponsorItemState
import timber.log.Timber
import geo.Coordinates2 as Coordinates
import golf.model.GolfRegularPlacesSearched
import golf.model.GolfChangeLocationPopupConfig.LocationOption as PlaceLoadState
import search.state.SearchState as ChangePlaceState

internal class ChangePlaceItemsBuilder(
) {

    /**
     * Most items take the callback value current at build time, so assigning a new callback only
     * takes effect after the next buildState.
     */
    var onMyCurrentLocationClick: (Coordinates) -> Unit = ::ignorePlaceClick
    var onUseMyLocationClick: () -> Unit = ::ignoreAction
    var onHintMessageClick: (ItemHint) -> Unit = ::ignorePlaceSelection
    var onSearchResultClick: (String, String, Coordinates) -> Unit = ::ignoreSearchResult
    var onClearRecentClick: () -> Unit = ::ignoreNoArgAction

    /**
     * Picks the branch buildState takes; ListResultMode is the starting mode.
     */
    var resultMode: ResultMode = ResultMode.ListResultMode

    /**
     * ListResultMode shows the hint, location option and recent places; an initial SearchingMode
     * shows placeholders; SearchResultMode and later searches show results; ErrorMode yields a
     * GeneralError state.
     */
    sealed interface ResultMode {
        data object ListResultMode : ResultMode
        data object SearchResultMode : ResultMode
        data class SearchingMode(val isInitialSearch: Boolean) : ResultMode
        data class ErrorMode(val error: Exception) : ResultMode
    }

    private var headingText: String = ""
    private var searchPlaceholder: String = ""
    private var recentPlaces: List<GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem> = listOf()
    private var recentlySearchedHeading: String = ""
    private var recentlySearchedClearButtonText: String = ""
    private var searchResultItems: List<GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem> = listOf()
    private var errorText: String? = null
    private var placeLoadState: PlaceLoadState? = null
    /**
     * Set by setRecentPlaces and consumed once: buildState passes it on, then resets it to false.
     */
    private var animateUpdate: Boolean = false
    private var selectedPlaceId: String? = null

    fun setRecentPlaces(
        recentPlaces: List<GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem>,
        animateUpdate: Boolean = false
    ) {
        this.recentPlaces = recentPlaces
        this.animateUpdate = animateUpdate
    }

    fun setRecentlySearchedText(recentlySearchedHeading: String, recentlySearchedClearButtonText: String) {
        this.recentlySearchedHeading = recentlySearchedHeading
        this.recentlySearchedClearButtonText = recentlySearchedClearButtonText
    }

    fun setSearchPlaceholder(searchPlaceholder: String) {
        this.searchPlaceholder = searchPlaceholder
    }

    fun setSearchResults(
        searchResultItems: List<GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem>,
        errorText: String?
    ) {
        // errorText stays set until a list-mode or error-mode build clears it.
        this.errorText = errorText
        this.searchResultItems = searchResultItems
    }

    fun setPlaceLoadState(currentLocation: PlaceLoadState?) {
        placeLoadState = currentLocation
    }

    fun buildState(): ChangePlaceState {
        val items = mutableListOf<ListItem?>()
        when (resultMode) {
            ResultMode.ListResultMode -> {
                // Clearing here means an error message set with earlier search results is not
                // shown again once the builder is back in list mode.
                errorText = null
                items.add(createSearchItem())
                items.add(buildLoadStateItem())
                items.addAll(buildRecentPlaceItems(true))
            }
            is ResultMode.ErrorMode -> {
                errorText = null
                // Returns early, so no items are built, the log line is skipped and animateUpdate
                // is not reset.
                return ChangePlaceState.GeneralError((resultMode as ResultMode.ErrorMode).error, headingText, searchPlaceholder)
            }
            is ResultMode.SearchingMode, ResultMode.SearchResultMode -> {
                if (resultMode is ResultMode.SearchingMode && (resultMode as ResultMode.SearchingMode).isInitialSearch) {
                    // The first search shows four placeholder rows instead of results or messages.
                    items.addAll(List(4) { ItemRegularPlacePlaceholder })
                } else {
                    // An error message, if any, goes above the results.
                    errorText?.let(::ItemMessage)?.also { items.add(it) }
                    items.addAll(searchResultItems.map { it.toSponsorItemState(onSearchResultClick) })
                    // Example: SearchResultMode with zero results, no error and two recent places
                    // adds the location item (if any), a header and two place rows.
                    if (showingRecentPlaces) {
                        items.add(buildLoadStateItem())
                        items.addAll(buildRecentPlaceItems(true))
                    }
                }
            }
        }
        Timber.tag("golf").d("[GolfChangePlaceItemsBuilder] Items built ${items.size}")
        val contentState = ChangePlaceState.Ready(
            heading = headingText,
            searchBoxPlaceholder = searchPlaceholder,
            items = items.filterNotNull(),
            delayRecentHeaderRemoveAnimation = animateUpdate,
            isSearching = resultMode is ResultMode.SearchingMode && (resultMode as ResultMode.SearchingMode).isInitialSearch.not()
        )
        animateUpdate = false
        return contentState
    }

    fun hasHeadingText(): Boolean {
        return headingText.isNotEmpty()
    }

    fun setHeadingText(headingText: String) {
        this.headingText = headingText
    }

    fun getRecentPlacesCount() = recentPlaces.size

    /**
     * Filters by equality, so every recent place equal to item is removed, not just the first.
     */
    fun removeRecentPlace(item: GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem) {
        recentPlaces = recentPlaces.filter { it != item }
    }

    fun setSelectedPlaceId(placeId: String?) {
        selectedPlaceId = placeId
    }

    private fun createSearchItem(): ListItem? {
        // No hint is built while no place is selected; the null is dropped from the final list.
        return selectedPlaceId?.let {
            ItemHint(
                body = it,
                onClick = onHintMessageClick,
            )
        }
    }

    private fun buildRecentPlaceItems(includeHeading: Boolean): List<ListItem?> {
        // An empty list also drops the heading, so the clear button never shows with nothing to
        // clear.
        if (recentPlaces.isEmpty()) return emptyList()

        return buildList<ListItem?> {
            if (includeHeading) {
                add(
                    ItemRecentlySearchedHeader(
                        recentlySearchedHeading,
                        recentlySearchedClearButtonText,
                        onClearClick = onClearRecentClick
                    )
                )
            }

            addAll(
                recentPlaces.map {
                    it.toSponsorItemState(onSearchResultClick)
                }
            )
        }
    }

    private fun buildLoadStateItem(): ListItem? {
        // Copying placeLoadState into a local lets the when smart-cast it. Any other option, or
        // null, gives no item.
        return when (val locationState = placeLoadState) {
            is PlaceLoadState.UseCurrentLocation -> ItemMyCurrentLocation(
                title = locationState.title,
                subtext = locationState.subtext
            ) {
                invokePlaceSelection(locationState)
            }
            is PlaceLoadState.UseMyLocation -> ItemUseMyCurrentLocation(onUseMyLocationClick)
            else -> null
        }
    }

    /**
     * Reads onMyCurrentLocationClick when the row is clicked, so a callback assigned after the
     * build is still used.
     */
    private fun invokePlaceSelection(located: PlaceLoadState.UseCurrentLocation) {
        onMyCurrentLocationClick(Coordinates(located.latitude, located.longitude))
    }

    /**
     * Only SearchResultMode qualifies; SearchingMode never falls back to recent places.
     */
    private val showingRecentPlaces get() = resultMode == ResultMode.SearchResultMode && recentPlaces.isNotEmpty() && errorText == null && searchResultItems.isEmpty()

    private fun ignorePlaceClick(coordinates: Coordinates) { }

    private fun ignorePlaceSelection(item: ItemHint) { }

    private fun ignoreSearchResult(id: String, name: String, regionUrl: Coordinates) { }

    private fun ignoreAction() { }

    private fun ignoreNoArgAction() { }

    companion object
}
