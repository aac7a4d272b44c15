/*
 * Lists the hours rows and also supplies the sticky day headers drawn over them. update replaces
 * the header list and then submits the rows. Headers are looked up by position in that list when
 * bound. The adapter holds the RecyclerView only between attach and detach, and uses it to read
 * the header height used as the top offset.
 */
package se.braleria.weatherapp.ui.hours.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.annotation.Factory
import recycler.BaseItemAdapter
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import app.header.StickyHeader
import app.header.StickyHeaderAdapter
import app.header.HeaderViewHolder as StickyHeaderHolder

@Factory(binds = [HoursAdapter::class])
class HoursAdapter(
    private val itemsFactory: HoursItemTypeFactory,
) : BaseItemAdapter(itemsFactory), StickyHeaderAdapter<StickyHeaderHolder> {

    /**
     * Set on attach and cleared on detach, so it is null whenever the adapter is not attached.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Filled only by update; onBindHeaderViewHolder indexes into it directly.
     */
    private val headers = mutableListOf<StickyHeader>()

    // Walks back from the given position to the nearest sticky header item.
    override fun getHeaderPositionForItem(position: Int): Int =
        (position downTo 0).firstOrNull { getItem(it).layoutRes == R.layout.item_hour_sticky_header } ?: 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun reservedTopOffsetForFirstElement(): Int {
        // Header height in pixels while attached, 0 when detached.
        return recyclerView?.resources?.getDimensionPixelSize(R.dimen.list_item_header_height) ?: 0
    }

    fun update(hours: List<RecyclerItem>, headers: List<StickyHeader>) {
        // The old headers are dropped and the given ones copied in, so later changes to the
        // caller's list do not reach this one.
        this.headers.clear()
        this.headers.addAll(headers)
        submitList(hours)
    }

    override fun onBindHeaderViewHolder(holder: StickyHeaderHolder, position: Int) {
        // A position with no matching header leaves the holder unbound rather than throwing.
        headers.getOrNull(position)?.apply { holder.bind(date) }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): StickyHeaderHolder {
        // Header holders come from the same factory as the rows, using the sticky header layout;
        // the cast fails if the factory returns another holder type for that layout.
        return itemsFactory.onCreateViewHolder(parent, R.layout.item_hour_sticky_header) as StickyHeaderHolder
    }
}
