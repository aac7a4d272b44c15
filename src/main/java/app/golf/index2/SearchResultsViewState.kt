/*
 * Builds the adapter items for a golf place list and search screen from mutable fields the caller
 * sets, then wraps them in a ProductsState. Callers assign mode, items, adPlacements,
 * searchResult, suggestions and callbacks, or call setSearchResults, then call buildState, which
 * picks the layout by mode. List mode stacks the location header, a message, courses with ads and
 * footer texts. Search modes show an optional centered header plus search results. The last built
 * list is kept so addAdIndex can turn an adapter position into an index that later builds skip
 * when placing ads.
 */
package app.golf.index2

import app.golf.index.ItemGolfAd as AdItem
import app.golf.index.AdapterItem
import app.golf.index.ItemFooterText as FooterTextItem
import app.golf.index.ItemMessage as MessageItem
import app.golf.index.ItemNearestPlacesHeader as NearestPlacesHeaderItem
import app.golf.index.ItemNearestPlacesHeaderPlaceholder as NearestPlacesHeaderPlaceholderItem
import app.golf.index.ItemPlace as PlaceItem
import app.golf.index.PlaceholderItem
import app.golf.index.ItemSponsorText as SponsorTextItem
import app.ui.items.ItemAdOnPosition
import app.ui.items.ProductsState
import app.ui.items.toAdItem
import app.ui.items.toAdItemWithoutDetails
import app.ui.items.toSponsorItem
import golf.model.GolfFooter
import golf.model.GolfPlaces
import golf.model.GolfPlacesSearched
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import sponsor.Sponsor

class SearchResultsViewState {
  sealed interface SearchMode {
    data object ListLoadingMode : SearchMode
    data object ListResultMode : SearchMode
    data object SearchResultMode : SearchMode
    data class SearchLoadingMode(val isInitialSearch: Boolean) : SearchMode
    data class GeneralErrorMode(val error: Throwable) : SearchMode
  }

  var onRetry: () -> Unit = {}
  var onSponsorClick: (SponsorUI) -> Unit = {}
  var onAdClick: (String, String, String) -> Unit = { _, _, _ -> }
  var mode: SearchMode = SearchMode.ListLoadingMode

  var searchResult: GolfPlaces.Heading? = null
  var adInfo: Sponsor? = null
  var title: String? = null

  var suggestions: GolfFooter? = null
  private var searchHeader: String? = null
  var items: List<GolfPlaces.GolfCourse> = emptyList()
  private var searchResults: List<GolfPlacesSearched.GolfPlaceSearchResultItem> = emptyList()
  var adPlacements: List<ItemAdOnPosition> = emptyList()

  /**
   * Indexes at which ads are no longer inserted; addAdIndex fills this set and nothing in this
   * class removes entries.
   */
  private val adIndexes = mutableSetOf<Int>()
  private var resultItems: List<AdapterItem> = emptyList()

  private fun buildSuggestionItems(): List<AdapterItem> {
    val textSuggestion = suggestions
    return textSuggestion?.let {
      val list = mutableListOf<AdapterItem>()
      if (it.hasText()) {
        FooterTextItem(it.text).let {
          list.add(it)
        }
      }
      it.legalNotices.forEach {
        SponsorTextItem(it.heading.orEmpty(), it.body).let {
          list.add(it)
        }
      }
      list
    } ?: emptyList()
  }

  private fun buildItemsWithAds(): List<AdapterItem> {
    return mutableListOf<AdapterItem>().apply {
      items.forEachIndexed { index, item ->
        val ad = adPlacements.firstOrNull { it.position == index && !adIndexes.contains(index) }
        addAll(ad?.let { listOf(AdItem(it.itemAd), item.toAdItem(onAdClick)) } ?: listOf(item.toAdItem(onAdClick)))
      }
    }
  }

  private fun buildTitleItem(): AdapterItem? {
    return searchResult?.additionalText?.let { MessageItem(it) }
  }

  private fun buildSearchResultItem(): AdapterItem? {
    return searchResult?.let {
      NearestPlacesHeaderItem(
        title = it.title,
        placeName = it.subtext.orEmpty(),
        isLocationIconVisible = it.showLocationSharingIcon,
        onEditLocationClick = onRetry
      )
    }
  }

  fun buildState(): ProductsState {
    val result = buildList<AdapterItem?> {
      when (val currentMode = mode) {
        SearchMode.ListResultMode -> {
          add(buildSearchResultItem())
          add(buildTitleItem())
          addAll(buildItemsWithAds())
          addAll(buildSuggestionItems())
        }
        is SearchMode.SearchResultMode -> buildSearchResultItems()
        is SearchMode.SearchLoadingMode -> if (currentMode.isInitialSearch) addAll(LoadingPlaceholders) else buildSearchResultItems()
        is SearchMode.GeneralErrorMode -> return ProductsState.GeneralError
        SearchMode.ListLoadingMode -> return ProductsState.Initial(DefaultItems)
      }
    }.filterNotNull()
    // Caches the built list so addAdIndex reads positions from it, so buildState must run before
    // addAdIndex.
    resultItems = result
    return if (result.isNotEmpty()) {
      // The final flag is true only during a non-initial search load.
      ProductsState.Ready(result, title, adInfo?.toSponsorItem(onSponsorClick), mode.let { it is SearchMode.SearchLoadingMode && !it.isInitialSearch })
    } else {
      // An empty result falls back to the placeholder list, with no title or sponsor.
      ProductsState.Ready(DefaultItems)
    }
  }

  private fun MutableList<AdapterItem?>.buildSearchResultItems() {
    searchHeader?.let {
      MessageItem(it, MessageItem.MessageStyle.Centered).let {
        add(it)
      }
    }
    val searchResultItems = searchResults.map { it.toAdItemWithoutDetails(onAdClick) }
    addAll(searchResultItems)
  }

  // Converts an adapter position into the index among place and ad items up to that position.
  fun addAdIndex(position: Int) {
    // For example, if the items are header, message, ad, place, place and the position is 3, two
    // items (the ad and one place) count, which gives index 1.
    val adjustedPosition = (0..position).map { resultItems.getOrNull(it) }.filter { it is PlaceItem || it is AdItem }.count() - 1
    adIndexes.add(adjustedPosition)
  }

  fun setSearchResults(searchResultItems: List<GolfPlacesSearched.GolfPlaceSearchResultItem>, searchHeader: String? = null) {
    this.searchHeader = searchHeader
    this.searchResults = searchResultItems
  }

  companion object {
    private val LoadingPlaceholders = List(6) { PlaceholderItem }

    val DefaultItems = listOf(NearestPlacesHeaderPlaceholderItem, PlaceholderItem, PlaceholderItem, PlaceholderItem, PlaceholderItem)
  }
}
