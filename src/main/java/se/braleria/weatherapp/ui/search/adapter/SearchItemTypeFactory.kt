/*
 * Turns a view type into an inflated view binding and the holder that wraps it;
 * SearchAdapter.onCreateViewHolder delegates to it. A view type is either one of the small
 * companion constants, which mark the search list's own rows, or a layout resource ID for one of
 * the content-box rows. Items report their type through layoutRes, so every value they use must
 * appear here. The SearchTextProvider and TextFormatter are passed only to the recent,
 * search-result and favourite holders.
 */
package se.braleria.weatherapp.ui.search.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.contentbox.ContentBoxLargeItemType.ContentBoxLargeViewHolder
import app.contentbox.ContentBoxMediumItemType.ContentBoxMediumViewHolder
import app.contentbox.ContentBoxSmallItem.ContentBoxSmallViewHolder
import app.util2.inflateBinding as bindingFrom
import app.location.items.ItemCurrentLocation.CurrentLocationHolder
import app.location.items.ItemFooter.FooterHolder
import app.location.items.ItemHeader.HeaderHolder
import app.location.items.ItemPlaceholder.PlaceholderHolder
import app.location.items.ItemSearchFavourite.SearchFavouriteHolder
import app.location.items.ItemSearchRecent.SearchRecentHolder
import app.location.items.ItemSearchResult.SearchResultHolder
import org.koin.core.annotation.Factory
import recycler.ItemTypeFactory
import se.braleria.weatherapp.R
import app.ui.binding.ContentBoxLargeBinding as ItemContentBoxLargeBinding
import app.ui.binding.ContentBoxMediumBinding as ItemContentBoxMediumBinding
import app.ui.binding.ItemContentBoxSmallBinding
import app.ui.binding.ItemCurrentLocationBinding
import app.ui.binding.ItemHeaderCurrentLocationBinding
import app.ui.binding.FavouritesHeaderBinding as ItemHeaderFavouritesBinding
import app.ui.binding.ItemHeaderRecentsBinding
import app.ui.binding.SearchFavouriteBinding as ItemSearchFavouriteBinding
import app.ui.binding.ItemSearchRecentBinding
import app.ui.binding.SearchResultBinding as ItemSearchResultBinding
import app.search2.SearchTextProvider
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2

@Factory(binds = [SearchItemTypeFactory::class])
class SearchItemTypeFactory(private val searchTextFormatter: SearchTextProvider,
                            private val textFormatter: TextFormatter2
) : ItemTypeFactory {
    /**
     * Android resource IDs are large package-prefixed values, so these small numbers do not
     * collide with the R.layout keys handled below.
     */
    companion object {
        const val CURRENT_LOCATION_HEADER_ID = 1
        const val CURRENT_LOCATION_ID = 2
        const val RECENTS_HEADER_ID = 3
        const val RECENT_ID = 4
        const val SEARCH_RESULT_ID = 5
        const val FAVOURITES_HEADER_ID = 6
        const val FAVOURITES_ID = 7
    }

    /**
     * with(parent) makes the parent the receiver of bindingFrom. Each branch inflates its binding,
     * and run then passes that binding as this into the holder constructor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = with(parent) {
        // A view type that no branch lists raises IllegalArgumentException with the value in its
        // message, so an item with an unregistered layoutRes fails at the moment its holder is
        // created.
        when (viewType) {
            // The current-location header is wrapped in PlaceholderHolder, and the favourites
            // header further down is wrapped in FooterHolder; these are the holders these rows
            // get.
            CURRENT_LOCATION_HEADER_ID -> bindingFrom(ItemHeaderCurrentLocationBinding::inflate).run {
                PlaceholderHolder(this)
            }
            CURRENT_LOCATION_ID -> bindingFrom(ItemCurrentLocationBinding::inflate).run {
                CurrentLocationHolder(this)
            }
            RECENTS_HEADER_ID -> bindingFrom(ItemHeaderRecentsBinding::inflate).run {
                HeaderHolder(this)
            }
            RECENT_ID -> bindingFrom(ItemSearchRecentBinding::inflate).run {
                SearchRecentHolder(this, searchTextFormatter, textFormatter)
            }
            SEARCH_RESULT_ID -> bindingFrom(ItemSearchResultBinding::inflate).run {
                SearchResultHolder(this, searchTextFormatter, textFormatter)
            }
            FAVOURITES_HEADER_ID -> bindingFrom(ItemHeaderFavouritesBinding::inflate).run {
                FooterHolder(this)
            }
            FAVOURITES_ID -> bindingFrom(ItemSearchFavouriteBinding::inflate).run {
                SearchFavouriteHolder(this, searchTextFormatter, textFormatter)
            }
            // The content-box rows use their layout resource ID directly as the view type.
            R.layout.item_content_box_large -> bindingFrom(ItemContentBoxLargeBinding::inflate).run {
                ContentBoxLargeViewHolder(this)
            }
            R.layout.item_content_box_medium -> bindingFrom(ItemContentBoxMediumBinding::inflate).run {
                ContentBoxMediumViewHolder(this)
            }
            R.layout.item_content_box_small -> bindingFrom(ItemContentBoxSmallBinding::inflate).run {
                ContentBoxSmallViewHolder(this)
            }
            else -> throw IllegalArgumentException("Unregistered item type detected! $viewType")
        }
    }
}
