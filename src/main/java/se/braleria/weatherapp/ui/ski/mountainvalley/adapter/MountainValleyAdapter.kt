/*
 * Feeds mountain-valley rows to a RecyclerView and supplies the sticky header views shown over
 * them. The update method keeps a header data list next to the submitted rows. Header lookup turns
 * a row position into an index into that header list, not an adapter position. So the list must
 * hold one entry per header row, in the same order. Header view holders are built by the injected
 * item type factory.
 */
package se.braleria.weatherapp.ui.ski.mountainvalley.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ski.list.ItemMountainValleyStickyHeader as MountainValleyStickyHeaderItem
import org.koin.core.annotation.Factory
import recycler.BaseItemAdapter
import recycler.ItemTypeRegistry
import recycler.RecyclerItem
import app.header.StickyHeader
import app.header.StickyHeaderAdapter
import app.header.HeaderViewHolder as StickyHeaderHolder

@Factory(binds = [MountainValleyAdapter::class])
class MountainValleyAdapter(
    private val itemTypeFactory: MountainValleyItemTypeFactory,
) : BaseItemAdapter(itemTypeFactory), StickyHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * Header data indexed by the value getHeaderPositionForItem returns; replaced wholesale on
     * each update.
     */
    private val headers: MutableList<StickyHeader> = mutableListOf()

    // Counts the sticky headers from the item up to the top; the last one counted is the item's header.
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        val headerType = ItemTypeRegistry.viewTypeOf(MountainValleyStickyHeaderItem::class.java)
        var headerPosition = 0
        // Scans every position from the item down to 0, so the cost grows with the item's
        // position.
        for (i in itemPosition.downTo(0)) {
            if (getItem(i).layoutRes == headerType) {
                headerPosition += 1
            }
        }
        // Example: header rows at positions 0 and 5 and item 7 give a count of 2, so index 1. An
        // item with no header at or above it gives -1, which getOrNull turns into no binding.
        return headerPosition - 1
    }

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder, headerPosition: Int) {
        // The cast throws if the holder was not created by onCreateHeaderViewHolder.
        onBindHeaderViewHolder(viewHolder as StickyHeaderHolder, headerPosition)
    }

    /**
     * Uses the StickyHeaderAdapter interface's own implementation of the offset.
     */
    override fun reservedTopOffsetForFirstElement(): Int =
        super<StickyHeaderAdapter>.reservedTopOffsetForFirstElement()

    override fun onCreateHeaderViewHolder(parent: ViewGroup): StickyHeaderHolder =
        itemTypeFactory.onCreateViewHolder(
            parent,
            ItemTypeRegistry.viewTypeOf(MountainValleyStickyHeaderItem::class.java)
        ) as StickyHeaderHolder

    /**
     * Headers are swapped in before submitList so that header binds see the data matching the new
     * rows.
     */
    fun update(hours: List<RecyclerItem>, headers: List<StickyHeader>) {
        this.headers.clear()
        this.headers.addAll(headers)
        submitList(hours)
    }

    fun onBindHeaderViewHolder(holder: StickyHeaderHolder, headerPosition: Int) {
        headers.getOrNull(headerPosition)?.let { header ->
            holder.bind(header.date)
        }
    }
}
