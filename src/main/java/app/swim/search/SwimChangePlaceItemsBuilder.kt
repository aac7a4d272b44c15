/*
 * Collects the swim place-search screen's texts, callbacks and data through setters, then turns
 * them into a SearchState when buildItems is called. The mode set with setMode decides which rows
 * appear. List mode shows the station hint, the location row and recent places. Searching mode
 * shows placeholder rows or matches, result mode shows matches or a fallback to recents, and error
 * mode produces an error state. State persists between builds, so each build reflects only what
 * was set before it, and the scroll flag from setRecentPlaces is consumed by the next successful
 * build.
 */
package app.swim.search

import geo.Coordinates2 as Coordinates
import ui.swim.items.ItemSwimHint as HintItem
import ui.swim.items.ItemSwimMyCurrentLocation as LocationItem
import ui.swim.items.ItemSwimMessage as MessageItem
import ui.swim.items.PlaceDividerItem
import ui.swim.items.ItemSwimRecentlySearchedHeader as RecentSearchHeaderItem
import ui.swim.items.SwimItem
import ui.swim.items.ItemSwimUseMyCurrentLocation as UseCurrentLocationItem
import logging.AppLogger
import app.feed.toDetailItem
import search.state.SearchState
import swim.ChangeLocationPopupConfig.LocationChoice
import swim.RegularPlacesSearched

/**
 * Builds the swim change-place item list for the current search mode.
 */
class SwimChangePlaceItemsBuilder {

    /**
     * While null, buildStationItem yields null and no hint row is shown.
     */
    private var stationId: String? = null
    private var heading: String = ""
    private var recentHeading: String = ""
    private var recentClearButtonText: String = ""
    private var recentPlaces: List<RegularPlacesSearched.RegularPlaceSearchResultItem> = listOf()
    private var searchResult: LocationChoice? = null
    private var mode: SearchMode = SearchMode.ListResultMode
    private var onPlaceSelected: (Coordinates) -> Unit = {}
    private var onRetry: () -> Unit = {}
    private var onStationClick: (HintItem) -> Unit = {}
    private var onPlaceAction: (String, String, Coordinates) -> Unit = { _, _, _ -> }
    private var onClearRecent: () -> Unit = {}
    private var searchPlaceholder: String = ""
    private var searchResultItems: List<RegularPlacesSearched.RegularPlaceSearchResultItem> = listOf()
    private var headerText: String? = null
    /**
     * Reported once as delayRecentHeaderRemoveAnimation by the next buildItems that reaches the
     * Ready state, which then resets it to false.
     */
    private var scrollPending: Boolean = false

    private fun buildStationItem(): SwimItem? {
        return stationId?.let { stationId ->
            HintItem(stationId, onStationClick)
        }
    }

    /**
     * With no recent places this returns an empty list, so the heading never appears on its own.
     * Otherwise it returns the optional heading followed by one detail row per recent place, in
     * stored order.
     */
    private fun buildRecentItems(
        includeRecentHeading: Boolean
    ): List<SwimItem?> {
        if (recentPlaces.isEmpty()) return emptyList()
        buildList {
            if (includeRecentHeading) {
                add(
                    RecentSearchHeaderItem(
                        recentHeading,
                        recentClearButtonText,
                        onClearRecent
                    )
                )
            }
            addAll(
                recentPlaces.map { regularPlace ->
                    regularPlace.toDetailItem(onPlaceAction)
                }
            )
        }.let { return it }
    }

    /**
     * A current-location choice becomes a row whose tap sends its latitude and longitude to
     * onPlaceSelected. A use-my-location choice becomes a row wired to onRetry. Null yields no
     * row, and filterNotNull removes it later.
     */
    private fun buildSearchResultItem(): SwimItem? {
        return when (val currentState = searchResult) {
            is LocationChoice.UseCurrentLocation ->
                LocationItem(
                    currentState.title,
                    currentState.subtext
                ) {
                    onPlaceSelected(
                        Coordinates(
                            currentState.latitude,
                            currentState.longitude
                        )
                    )
                }
            is LocationChoice.UseMyLocation -> UseCurrentLocationItem(
                onRetry
            )
            null -> null
        }
    }

    /**
     * Branches build nullable lists so optional rows can be added without checks, and nulls are
     * stripped before the Ready state is made. The error branch returns directly from the
     * function, so it skips the log line and the Ready state, and scrollPending stays set.
     */
    fun buildItems(): SearchState {
        return when (mode) {
            is SearchMode.GeneralErrorMode -> {
                // Clearing the header here means a later result-mode build shows no message row
                // until setSearchResults supplies a new header.
                headerText = null
                return SearchState.GeneralError(
                    (mode as SearchMode.GeneralErrorMode).error,
                    heading, searchPlaceholder
                )
            }
            SearchMode.ListResultMode -> {
                headerText = null
                buildList {
                    add(buildStationItem())
                    add(buildSearchResultItem())
                    addAll(
                        buildRecentItems(
                            includeRecentHeading = true
                        )
                    )
                }
            }
            is SearchMode.SearchingMode -> {
                // The first search ignores results and recents and shows exactly four divider rows
                // as placeholders.
                if ((mode as SearchMode.SearchingMode).isInitialSearch) {
                    // Placeholder rows while the first search is running
                    mutableListOf<SwimItem?>().apply {
                        repeat(4) {
                            add(PlaceDividerItem)
                        }

                    }
                } else {
                    buildList {
                        headerText?.let { add(MessageItem(it)) }
                        addAll(
                            searchResultItems.map { regularPlace ->
                                regularPlace.toDetailItem(onPlaceAction)
                            }
                        )
                        // shouldShowRecents requires SearchResultMode, so in this branch it is
                        // always false and recents are not shown.
                        if (shouldShowRecents()) {
                            add(buildSearchResultItem())
                            addAll(
                                buildRecentItems(
                                    includeRecentHeading = true
                                )
                            )
                        }
                    }
                }
            }
            SearchMode.SearchResultMode -> {
                buildList {
                    headerText?.let { add(MessageItem(it)) }
                    addAll(
                        searchResultItems.map { regularPlace ->
                            regularPlace.toDetailItem(onPlaceAction)
                        }
                    )
                    // The fallback applies only when the search gave no message and no matches.
                    // For example, zero results, a null header and two recent places give the
                    // location row (if one is set), the recents heading and two place rows.
                    if (shouldShowRecents()) {
                        add(buildSearchResultItem())
                        addAll(
                            buildRecentItems(
                                includeRecentHeading = true
                            )
                        )
                    }
                }
            }
        }.let { items ->
            AppLogger.tag("swim").debug("[SwimChangePlaceItemsBuilder] Items built ${items.size}")
            SearchState.Ready(
                heading, searchPlaceholder,
                items.filterNotNull(),
                delayRecentHeaderRemoveAnimation = scrollPending,
                isSearching = mode is SearchMode.SearchingMode && !(mode as SearchMode.SearchingMode).isInitialSearch,
            )
        }.also {
            scrollPending = false
        }
    }

    fun hasHeading() = heading.isNotEmpty()

    fun recentCount() = recentPlaces.size
    private fun shouldShowRecents(): Boolean {
        val state = mode
        // Any mode other than SearchResultMode returns false here, whatever the lists hold.
        if (state != SearchMode.SearchResultMode) return false
        if (recentPlaces.isEmpty()) return false
        if (headerText != null) return false
        if (searchResultItems.isNotEmpty()) return false
        return true
    }


    /**
     * Removes every entry equal to item, not just the first. The change appears only after the
     * next buildItems call.
     */
    fun removeRecentPlace(item: RegularPlacesSearched.RegularPlaceSearchResultItem) {
        recentPlaces = recentPlaces.filter { it != item }
    }


    /**
     * Selects the branch in buildItems. SearchingMode carries whether placeholders should be
     * shown, and GeneralErrorMode carries the error passed to SearchState.GeneralError.
     */
    sealed interface SearchMode {
        data object ListResultMode : SearchMode
        data object SearchResultMode : SearchMode
        data class SearchingMode(val isInitialSearch: Boolean) : SearchMode
        data class GeneralErrorMode(val error: Exception) : SearchMode
    }

    fun setStationId(stationId: String?) {
        this.stationId = stationId
    }

    fun setHeadingText(heading: String) {
        this.heading = heading
    }

    fun setOnClearRecent(onClearRecent: () -> Unit) {
        this.onClearRecent = onClearRecent
    }

    fun setOnStationClick(onStationClick: (HintItem) -> Unit) {
        this.onStationClick = onStationClick
    }

    fun setOnPlaceSelected(onPlaceSelected: (Coordinates) -> Unit) {
        this.onPlaceSelected = onPlaceSelected
    }

    fun setOnPlaceAction(onPlaceAction: (String, String, Coordinates) -> Unit) {
        this.onPlaceAction = onPlaceAction
    }

    fun setOnRetry(onRetry: () -> Unit) {
        this.onRetry = onRetry
    }

    fun setRecentlySearched(heading: String, clearButtonText: String) {
        this.recentHeading = heading
        this.recentClearButtonText = clearButtonText
    }

    fun setMode(mode: SearchMode) {
        this.mode = mode
    }

    fun setSearchPlaceholder(text: String) {
        this.searchPlaceholder = text
    }

    /**
     * Header and results are stored together. A non-null header becomes a message row above the
     * results and also prevents the recents fallback.
     */
    fun setSearchResults(
        items: List<RegularPlacesSearched.RegularPlaceSearchResultItem>,
        headerText: String?,
    ) {
        this.headerText = headerText
        this.searchResultItems = items
    }

    fun setSearchResult(result: LocationChoice?) {
        searchResult = result
    }

    /**
     * shouldScroll defaults to false, so a plain update also clears a flag that an earlier call
     * left pending.
     */
    fun setRecentPlaces(
        recentPlaces: List<RegularPlacesSearched.RegularPlaceSearchResultItem>,
        shouldScroll: Boolean = false,
    ) {
        this.recentPlaces = recentPlaces
        scrollPending = shouldScroll
    }


}
