/*
 * Feeds a RecyclerView from ListItem values. Each item's layoutRes serves as its view type, the
 * injected item-type factory creates the holders, and each item binds its own holder. Submitted
 * lists are diffed with DIFF, which decides per subtype which old and new items count as the same
 * row. After binding, regular-place rows and their placeholders get a divider that depends on
 * their position in the list.
 */
package se.braleria.weatherapp.ui.golf.index.bottomsheet.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.golf.ItemErrorGeneric
import app.golf.ItemMyCurrentLocation
import app.golf.ItemRecentlySearchedHeader
import app.golf.ItemRegularPlace
import app.golf.ItemRegularPlacePlaceholder
import app.golf.ItemUseMyCurrentLocation
import app.golf.ListItem

import org.koin.core.annotation.Factory

@Factory(binds = [GolfChangePlaceAdapter::class])
class GolfChangePlaceAdapter(
    private val itemTypeFactory: GolfChangePlaceItemTypeFactory
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(DIFF) {

    /**
     * The layout resource ID doubles as the view type, so the factory needs a branch for every
     * layoutRes an item can return.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).layoutRes
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return itemTypeFactory.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item fills its own holder; the adapter adds only the divider state, which depends on
        // the item's position and the list size.
        getItem(position).bind(holder)
        toggleDividers(holder, position)
    }

    // The last item in the list shows no divider.
    private fun toggleDividers(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemRegularPlace.ItemRegularPlaceViewHolder) {
            // Example: with itemCount 5, positions 0 to 3 show a divider and position 4 hides it.
            holder.setDividerVisible(position != itemCount - 1)
            return
        }
        if (holder is ItemRegularPlacePlaceholder.ItemRegularPlacePlaceholderViewHolder) {
            holder.setDividerVisible(position != itemCount - 1)
        }
    }

    companion object {
        /**
         * DiffUtil uses this to match old and new rows, so matched rows can be updated in place
         * instead of removed and inserted.
         */
        private val DIFF = object : DiffUtil.ItemCallback<ListItem>() {

            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                // Any two use-location rows count as the same item, whatever their contents.
                return if (oldItem is ItemUseMyCurrentLocation && newItem is ItemUseMyCurrentLocation) {
                    true
                } else if (oldItem is ItemMyCurrentLocation && newItem is ItemMyCurrentLocation) {
                    oldItem.title == newItem.title && oldItem.subtext == newItem.subtext
                } else if (oldItem is ItemRegularPlace && newItem is ItemRegularPlace) {
                    oldItem.coordinates == newItem.coordinates
                } else if (oldItem is ItemRecentlySearchedHeader && newItem is ItemRecentlySearchedHeader) {
                    oldItem.heading == newItem.heading && oldItem.clearButtonText == newItem.clearButtonText
                } else if (oldItem is ItemErrorGeneric && newItem is ItemErrorGeneric) {
                    // Error rows match when they report the same layout.
                    oldItem.layoutRes == newItem.layoutRes
                } else {
                    // Pairs of different types, and subtypes not listed above, fall back to
                    // equality.
                    oldItem == newItem
                }
            }

            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                // Current-location contents use the same two fields as its identity check, so a
                // matched current-location pair is never reported as changed.
                return if (oldItem is ItemMyCurrentLocation && newItem is ItemMyCurrentLocation) {
                    oldItem.title == newItem.title && oldItem.subtext == newItem.subtext
                } else {
                    oldItem == newItem
                }
            }
        }
    }

}
