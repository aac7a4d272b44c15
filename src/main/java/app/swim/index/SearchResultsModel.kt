/*
 * Holds the latest data for a swim place list and search screen and turns it into a ListState on
 * demand. Callers push data through the setters, pick a SearchMode, and then call buildUiState.
 * The mode decides which pieces appear and in what order. The callbacks are captured into the rows
 * at build time, so they should be set before building. addHiddenIndex reads the rows from the
 * last build and records positions whose ads the next build leaves out.
 */
package app.swim.index

import app.feed.ItemAdOnPosition
import app.feed.ListState
import app.feed.toCompactItem
import app.feed.toListItem
import app.feed.toSponsorItem
import app.list.items.ItemDivider
import app.list.items.ItemFooterText
import app.list.items.ItemMessage
import app.list.items.ItemNearestPlacesHeader
import app.list.items.ItemNearestPlacesHeaderPlaceholder
import app.list.items.ItemPlace
import app.list.items.ItemSponsorText
import app.list.items.ItemSwimAd
import app.list.items.ListItem
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import sponsor.Sponsor
import swim.Footer
import swim.Places.Course
import swim.Places.Heading
import swim.PlacesSearched.PlaceSearchResultItem

internal class SearchResultsModel {

    companion object {
        /**
         * Six divider rows shown instead of results during an initial search, before any result
         * has arrived.
         */
        private val placeholderItems = List(6) { ItemDivider }
        /**
         * Layout used while the list loads and as the fallback when a build yields no rows: a
         * header placeholder, then four dividers.
         */
        private val defaultItems = listOf(
            ItemNearestPlacesHeaderPlaceholder,
            ItemDivider,
            ItemDivider,
            ItemDivider,
            ItemDivider,
        )

        fun getDefaultItems() = defaultItems
    }

    var onRetry: () -> Unit = {}
    var onSponsorClick: (SponsorUI) -> Unit = {}
    var onTrackEvent: (String, String, String) -> Unit = { _, _, _ -> }
    /**
     * Starts in list loading, so buildUiState returns the default rows until a caller sets another
     * mode.
     */
    var mode: SearchMode = SearchMode.ListLoadingMode
    private var searchResponse: Heading? = null
    private var sponsor: Sponsor? = null
    private var title: String? = null
    private var resultsPage: Footer? = null
    private var headerText: String? = null
    private var items: List<Course> = emptyList()
    private var searchResultItems: List<PlaceSearchResultItem> = emptyList()
    private var adPlacements: List<ItemAdOnPosition> = emptyList()
    /**
     * Positions in items, not in displayItems, whose ads buildItemsWithAds leaves out; entries are
     * only ever added, never removed.
     */
    private val hiddenIndices: MutableSet<Int> = mutableSetOf()
    /**
     * Non-null rows from the last build that reached the Results branch; addHiddenIndex maps row
     * positions through this list.
     */
    private var displayItems: List<ListItem> = emptyList()

    sealed interface SearchMode {
        data object ListLoadingMode : SearchMode
        data object ListResultMode : SearchMode
        data object SearchResultMode : SearchMode
        data class SearchLoadingMode(val isInitialSearch: Boolean) : SearchMode
        data class GeneralErrorMode(val error: Throwable) : SearchMode
    }

    private fun buildSearchItems(): List<ListItem> {
        // Without a results page there is no footer section at all.
        val footer = resultsPage ?: return emptyList()

        val items = mutableListOf<ListItem>()

        // Add footer text if available
        if (footer.hasText()) {
            items.add(ItemFooterText(footer.text))
        }

        // Add legal notices
        footer.getVisibleLegalNotices().forEach { notice ->
            items.add(
                ItemSponsorText(
                    heading = notice.heading ?: "",
                    body = notice.body
                )
            )
        }

        return items
    }


    /**
     * Null when there is no response or it has no additional text; buildUiState drops nulls later.
     */
    private fun buildTitleItem() = searchResponse?.additionalText?.let(::ItemMessage)

    private fun buildSearchResultItem() = searchResponse?.let { searchResult ->
        ItemNearestPlacesHeader(
            title = searchResult.title,
            placeName = searchResult.subtext ?: "",
            isLocationIconVisible = searchResult.showLocationSharingIcon,
            onEditLocationClick = onRetry,
        )
    }

    /**
     * Example: with items A, B, C and one ad at position 2, the result is A, B, ad, C. If several
     * placements share a position, only the first is used.
     */
    private fun buildItemsWithAds(): List<ListItem> =
        items.foldIndexed(mutableListOf<ListItem>()) { index, acc, item ->
            // An ad goes before the item at its position unless that position was hidden
            val ad = adPlacements.firstOrNull { it.position == index && !hiddenIndices.contains(index) }
            if (ad != null) {
                acc += ItemSwimAd(ad.itemAd)
                acc += item.toListItem(onTrackEvent)
            } else {
                acc += item.toListItem(onTrackEvent)
            }
            acc
        }

    fun buildUiState(): ListState {
        val listItems = mutableListOf<ListItem?>()

        // Binding mode to a local lets the later branches and showLoading smart-cast it to
        // SearchLoadingMode.
        val currentMode = mode
        when (currentMode) {
            SearchMode.ListResultMode -> {
                listItems += buildSearchResultItem()
                listItems += buildTitleItem()
                listItems += buildItemsWithAds()
                listItems += buildSearchItems()
            }

            SearchMode.SearchResultMode,
            is SearchMode.SearchLoadingMode -> {
                // Only the first search shows placeholders; later searches keep the previous rows
                // and set showLoading instead.
                if (currentMode is SearchMode.SearchLoadingMode && currentMode.isInitialSearch) {
                    listItems += placeholderItems
                } else {
                    listItems += headerText?.let {
                        ItemMessage(body = it, style = ItemMessage.MessageStyle.Centered)
                    }
                    listItems += searchResultItems.map { it.toCompactItem(onTrackEvent) }
                }
            }

            // These early returns skip the displayItems update, so addHiddenIndex still sees the
            // rows from the previous results build.
            SearchMode.ListLoadingMode -> return ListState.Initial(items = defaultItems)
            is SearchMode.GeneralErrorMode,
            -> return ListState.GeneralError
        }

        displayItems = listItems.filterNotNull()

        // An empty build, for example results mode with no data set, falls back to the default
        // layout without a title or sponsor.
        return if (displayItems.isNotEmpty()) {
            ListState.Ready(
                items = displayItems,
                searchBarPlaceHolder = title,
                sponsor = sponsor?.toSponsorItem(onSponsorClick),
                isSearching = currentMode is SearchMode.SearchLoadingMode && !currentMode.isInitialSearch
            )
        } else {
            ListState.Ready(items = defaultItems)
        }
    }

    fun addHiddenIndex(index: Int) {
        // Position in items of the place that follows the given ad row
        val hidesBeforeVisualIndex = (0..index).fold(0) { acc, position ->
            when (displayItems.getOrNull(position)) {
                is ItemPlace -> acc + 1
                else -> acc
            }
        }
        hiddenIndices.add(hidesBeforeVisualIndex)
    }

    fun setAdPlacements(adPlacements: List<ItemAdOnPosition>) {
        this.adPlacements = adPlacements
    }

    fun setSponsor(sponsor: Sponsor?) {
        this.sponsor = sponsor
    }

    fun setResultsPage(resultsPage: Footer?) {
        this.resultsPage = resultsPage
    }

    fun setSearchResponse(searchResponse: Heading?) {
        this.searchResponse = searchResponse
    }

    fun setItems(items: List<Course>) {
        this.items = items
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    /**
     * Leaving headerText null omits the centered message row above the results.
     */
    fun setSearchResults(searchResultItems: List<PlaceSearchResultItem>, headerText: String? = null) {
        this.headerText = headerText
        this.searchResultItems = searchResultItems
    }
}
