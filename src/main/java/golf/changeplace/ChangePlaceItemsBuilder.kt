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
import golf.model.LocationLoadState.PlaceLoadState
import state.ChangePlaceState

internal class ChangePlaceItemsBuilder(
) {

    var onPlaceClick: (Coordinates) -> Unit = ::ignorePlaceClick
    var onClearRecentPlaces: () -> Unit = ::ignoreAction
    var onSearchChanged: (ItemHint) -> Unit = ::ignorePlaceSelection
    var onSearchResultAction: (String, String, Coordinates) -> Unit = ::ignoreSearchResult
    var onSearchClick: () -> Unit = ::ignoreNoArgAction

    var resultMode: SearchMode = SearchMode.ListResultMode

    sealed interface SearchMode {
        data object ListResultMode : SearchMode
        data object SearchResultMode : SearchMode
        data class SearchingMode(val isInitialSearch: Boolean) : SearchMode
        data class GeneralErrorMode(val error: Exception) : SearchMode
    }

    private var headingText: String = ""
    private var searchPlaceholder: String = ""
    private var recentPlaces: List<GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem> = listOf()
    private var recentlySearchedHeading: String = ""
    private var recentlySearchedClearButtonText: String = ""
    private var searchResultItems: List<GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem> = listOf()
    private var errorText: String? = null
    private var placeLoadState: PlaceLoadState? = null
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
        this.errorText = errorText
        this.searchResultItems = searchResultItems
    }

    fun setPlaceLoadState(locationState: PlaceLoadState?) {
        placeLoadState = locationState
    }

    fun buildState(): ChangePlaceState {
        val items = mutableListOf<ListItem?>()
        when (resultMode) {
            SearchMode.ListResultMode -> {
                errorText = null
                items.add(createSearchItem())
                items.add(buildLoadStateItem())
                items.addAll(buildRecentPlaceItems(true))
            }
            is SearchMode.GeneralErrorMode -> {
                errorText = null
                return ChangePlaceState.Error((resultMode as SearchMode.GeneralErrorMode).error, headingText, searchPlaceholder)
            }
            is SearchMode.SearchingMode, SearchMode.SearchResultMode -> {
                if (resultMode is SearchMode.SearchingMode && (resultMode as SearchMode.SearchingMode).isInitialSearch) {
                    items.addAll(List(4) { ItemRegularPlacePlaceholder })
                } else {
                    errorText?.let(::ItemMessage)?.also { items.add(it) }
                    items.addAll(searchResultItems.map { it.toSponsorItemState(onSearchResultAction) })
                    if (showingRecentPlaces) {
                        items.add(buildLoadStateItem())
                        items.addAll(buildRecentPlaceItems(true))
                    }
                }
            }
        }
        Timber.tag("golf").d("[GolfChangePlaceItemsBuilder] Items built ${items.size}")
        val contentState = ChangePlaceState.Content(
            heading = headingText,
            placeholder = searchPlaceholder,
            items = items.toList(),
            animateUpdate = animateUpdate,
            showInfoMessage = resultMode is SearchMode.SearchingMode && (resultMode as SearchMode.SearchingMode).isInitialSearch.not()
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

    fun removeRecentPlace(item: GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem) {
        recentPlaces = recentPlaces.filter { it != item }
    }

    fun setSelectedPlaceId(placeId: String?) {
        selectedPlaceId = placeId
    }

    private fun createSearchItem(): ListItem? {
        return selectedPlaceId?.let {
            ItemHint(
                selectedPlaceId = it,
                onSearchChanged = onSearchChanged,
            )
        }
    }

    private fun buildRecentPlaceItems(includeHeading: Boolean): List<ListItem?> {
        if (recentPlaces.isEmpty()) return emptyList()

        return buildList<ListItem?> {
            if (includeHeading) {
                add(
                    ItemRecentlySearchedHeader(
                        recentlySearchedHeading,
                        recentlySearchedClearButtonText,
                        onClick = onSearchClick
                    )
                )
            }

            addAll(
                recentPlaces.map {
                    it.toSponsorItemState(onSearchResultAction)
                }
            )
        }
    }

    private fun buildLoadStateItem(): ListItem? {
        return when (val locationState = placeLoadState) {
            is PlaceLoadState.Located -> ItemMyCurrentLocation(
                title = locationState.title,
                description = locationState.subtext
            ) {
                invokePlaceSelection(locationState)
            }
            is PlaceLoadState.Prompt -> ItemUseMyCurrentLocation(onClearRecentPlaces)
            null -> null
        }
    }

    private fun invokePlaceSelection(located: PlaceLoadState.Located) {
        onPlaceClick(Coordinates(located.latitude, located.longitude))
    }

    private val showingRecentPlaces get() = resultMode == SearchMode.SearchResultMode && recentPlaces.isNotEmpty() && errorText == null && searchResultItems.isEmpty()

    private fun ignorePlaceClick(coordinates: Coordinates) { }

    private fun ignorePlaceSelection(item: ItemHint) { }

    private fun ignoreSearchResult(id: String, name: String, regionUrl: Coordinates) { }

    private fun ignoreAction() { }

    private fun ignoreNoArgAction() { }

    companion object
}
