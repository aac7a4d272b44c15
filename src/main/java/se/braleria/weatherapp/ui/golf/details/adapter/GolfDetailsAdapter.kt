/*
 * Feeds a list of RecyclerItem into a RecyclerView and adds an optional sticky header. Each item
 * reports its own layout resource, which is also used as the view type, so
 * GolfDetailsItemTypeFactory creates the holders and each item binds itself. The header is stored
 * by the two-argument submitList and determines both the header position and the top space
 * reserved for the first row.
 */
package se.braleria.weatherapp.ui.golf.details.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.header.HeaderViewHolder
import app.header.StickyHeaderAdapter
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import recycler.RecyclerItem
import golf.details.items.ItemGolfAd as GolfAdItem
import golf.details.items.ItemHour as HourItem
import golf.details.items.ItemStickyHeader
import golf.details.items.ItemSponsorText as SponsorTextItem

@Factory(binds = [GolfDetailsAdapter::class])
class GolfDetailsAdapter(
    private val itemTypeFactory: GolfDetailsItemTypeFactory
) : ListAdapter<RecyclerItem, RecyclerView.ViewHolder>(DIFF), StickyHeaderAdapter<HeaderViewHolder> {

    /**
     * Set only through submitList(items, itemsHeader). Null means there is no sticky header, so
     * the header position is -1 and no top space is reserved.
     */
    private var itemsHeader: ItemStickyHeader? = null

    override fun onCreateViewHolder(parent: ViewGroup, layoutResId: Int): RecyclerView.ViewHolder {
        return itemTypeFactory.onCreateViewHolder(parent, layoutResId)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).bindViewHolder(holder)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).layoutRes
    }

    // The sticky header, when present, always sits at position 0
    override fun getHeaderPositionForItem(itemViewHolderPosition: Int): Int {
        return if (itemsHeader != null) 0 else -1
    }

    override fun onBindHeaderViewHolder(viewHolder: HeaderViewHolder, position: Int) {
        itemsHeader?.bindViewHolder(viewHolder)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): ItemStickyHeader.ViewHolder {
        return itemTypeFactory.onCreateViewHolder(
            parent,
            R.layout.item_golf_details_hour_sticky_header
        ) as ItemStickyHeader.ViewHolder
    }

    /**
     * Replaces the header before handing the list to ListAdapter. Passing null removes the sticky
     * header and its reserved offset.
     */
    fun submitList(items: List<RecyclerItem>, itemsHeader: ItemStickyHeader?) {
        this.itemsHeader = itemsHeader
        submitList(items)
    }

    /**
     * The reserved space is the golf_list_item_header_height dimension truncated to whole pixels,
     * so 48.7 becomes 48; without a header the first item starts at 0.
     */
    override fun reservedTopOffsetForFirstElement(): Int {
        return if (itemsHeader != null) itemTypeFactory.resourcesProvider.getDimension(R.dimen.golf_list_item_header_height)
            .toInt() else 0
    }

    companion object {
        private val DIFF = ItemDiffCallback()
    }

    private class ItemDiffCallback : DiffUtil.ItemCallback<RecyclerItem>() {

        override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean {
            return sameItemIds(oldItem, newItem)
        }

        override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean {
            return sameContents(oldItem, newItem)
        }

        /**
         * Two ad items count as the same item when their ad data match, even if the wrappers
         * differ; all other items rely on equals.
         */
        private fun sameItemIds(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean {
            return when {
                oldItem is GolfAdItem && newItem is GolfAdItem -> {
                    oldItem.itemAd.adData == newItem.itemAd.adData
                }
                else -> oldItem == newItem
            }
        }

        /**
         * Sponsor text items are always treated as unchanged, and hour items are unchanged
         * whenever their hour matches, so their other fields alone never cause a rebind.
         */
        private fun sameContents(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean {
            return when {
                oldItem is SponsorTextItem && newItem is SponsorTextItem -> true
                oldItem is HourItem && newItem is HourItem -> {
                    oldItem.hour == newItem.hour
                }
                oldItem is GolfAdItem && newItem is GolfAdItem -> {
                    oldItem.itemAd.adData == newItem.itemAd.adData
                }
                else -> {
                    oldItem == newItem
                }
            }
        }
    }
}
