/*
 * Shows a list of SwimItem rows in a RecyclerView. Each item reports its viewType, the injected
 * factory inflates the matching holder, and the item then binds itself into that holder. List
 * updates go through ListAdapter, whose diff callback decides identity and content for each item
 * kind. After every bind, the adapter hides the divider on whichever row is last.
 */
package se.braleria.weatherapp.ui.swim.index.bottomsheet.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ui.swim.items.ItemSwimErrorGeneric as ErrorGenericItem
import ui.swim.items.ItemSwimMyCurrentLocation as LocationItem
import ui.swim.items.PlaceDividerItem
import ui.swim.items.ItemSwimRecentlySearchedHeader as RecentSearchHeaderItem
import ui.swim.items.ItemSwimRegularPlace as RegularPlaceItem
import ui.swim.items.SwimItem
import ui.swim.items.ItemSwimUseMyCurrentLocation as UseCurrentLocationItem
import org.koin.core.annotation.Factory

@Factory(binds = [SwimChangePlaceAdapter::class])
class SwimChangePlaceAdapter(
    private val itemTypeFactory: SwimChangePlaceItemTypeFactory,
) : ListAdapter<SwimItem, RecyclerView.ViewHolder>(DIFF) {
    /**
     * Only RegularPlaceItem and PlaceDividerItem holders get a divider toggle. With itemCount 5,
     * position 4 has its divider hidden and positions 0 to 3 show it.
     */
    private fun toggleDividers(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RegularPlaceItem.ViewHolder) {
            val isLast = position == itemCount - 1
            holder.setDividerVisible(isLast.not())
        } else if (holder is PlaceDividerItem.ViewHolder) {
            val isLast = position == itemCount - 1
            holder.setDividerVisible(isLast.not())
        }
    }

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        getItem(position).bind(holder)
        // Runs after bind, so the divider visibility set here is the one the row ends up with.
        toggleDividers(holder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = itemTypeFactory.onCreateViewHolder(parent, viewType)

    private class ItemDiffCallback : DiffUtil.ItemCallback<SwimItem>() {
        override fun areItemsTheSame(
            oldItem: SwimItem,
            newItem: SwimItem,
        ): Boolean = when {
            // Two LocationItem values count as the same row when their title and subtext match.
            // Every other kind falls back to equals.
            oldItem is LocationItem && newItem is LocationItem ->
                oldItem.title == newItem.title &&
                    oldItem.subtext == newItem.subtext
            else -> oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: SwimItem,
            newItem: SwimItem,
        ): Boolean = when {
            // Any two UseCurrentLocationItem rows are treated as unchanged, so a diff never
            // rebinds them.
            oldItem is UseCurrentLocationItem && newItem is UseCurrentLocationItem -> true
            oldItem is LocationItem && newItem is LocationItem ->
                oldItem.title == newItem.title &&
                    oldItem.subtext == newItem.subtext
            // Only coordinates are compared. Other changes to a RegularPlaceItem with the same
            // coordinates do not redraw it.
            oldItem is RegularPlaceItem && newItem is RegularPlaceItem -> oldItem.coordinates == newItem.coordinates
            oldItem is RecentSearchHeaderItem && newItem is RecentSearchHeaderItem ->
                oldItem.heading == newItem.heading &&
                    oldItem.clearButtonText == newItem.clearButtonText
            oldItem is ErrorGenericItem && newItem is ErrorGenericItem -> oldItem.viewType == newItem.viewType
            else -> oldItem == newItem
        }
    }

    companion object {
        /**
         * One callback instance is shared by every adapter created, since it holds no state.
         */
        private val DIFF = ItemDiffCallback()
    }
}
