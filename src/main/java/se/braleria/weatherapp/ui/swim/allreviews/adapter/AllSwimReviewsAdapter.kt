/*
 * Shows swim reviews in a RecyclerView and pins a section header above them. `update` stores the
 * header data together with the submitted rows. The registered view type of the header item builds
 * the pinned view. A row's header index is found by counting the header rows from the top down to
 * that row.
 */
package se.braleria.weatherapp.ui.swim.allreviews.adapter

import android.view.ViewGroup
import org.koin.core.annotation.Factory
import recycler.BaseItemAdapter
import recycler.ItemTypeRegistry
import recycler.RecyclerItem
import se.braleria.weatherapp.ui.swim.allreviews.adapter.item.ItemSwimReviewStickyHeader
import app.header.StickyHeader
import app.header.StickyHeaderAdapter

@Factory(binds = [AllSwimReviewsAdapter::class])
class AllSwimReviewsAdapter(
    private val itemsFactory: AllSwimReviewsItemTypeFactory
) : BaseItemAdapter(itemsFactory),
    StickyHeaderAdapter<ItemSwimReviewStickyHeader.ViewHolder> {
    private val headers = mutableListOf<StickyHeader>()

    override fun onCreateHeaderViewHolder(parent: ViewGroup) =
        itemsFactory.onCreateViewHolder(parent, ItemTypeRegistry.viewTypeOf(ItemSwimReviewStickyHeader::class.java)) as ItemSwimReviewStickyHeader.ViewHolder

    override fun onBindHeaderViewHolder(holder: ItemSwimReviewStickyHeader.ViewHolder, position: Int) {
        // If no stored header matches the position, the holder is left unbound.
        headers.getOrNull(position)?.let { holder.bind(it.date) }
    }

    /**
     * Example: with rows [header, review, review, header, review], itemPosition 4 counts the
     * headers at 3 and 0 and returns 1. A row with no header above it returns -1.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        val headerItemId = ItemTypeRegistry.viewTypeOf(ItemSwimReviewStickyHeader::class.java)
        // Number of header items at or before itemPosition, minus one, is the index of the item's header
        return (itemPosition downTo 0).count { getItem(it).layoutRes == headerItemId } - 1
    }

    fun update(
        swimReviewItems: List<RecyclerItem>,
        headers: List<StickyHeader>
    ) {
        this.headers.clear()
        this.headers.addAll(headers)
        submitList(swimReviewItems)
    }
}
