/*
 * Feeds the day details list and supplies its sticky header views. update stores the header models
 * and submits the rows. The rows using the header layout mark where each section starts. The
 * header holder is built by the shared item factory and bound with a stored header's date.
 */
package se.braleria.weatherapp.ui.day.details.adapter

import android.view.ViewGroup
import org.koin.core.annotation.Factory
import recycler.BaseItemAdapter
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.day.DayItemTypeFactory
import app.header.StickyHeader
import app.header.HeaderViewHolder as StickyHeaderHolder
import app.header.StickyHeaderAdapter as StickyHeaderProvider

@Factory(binds = [DayDetailsAdapter::class])
class DayDetailsAdapter(
    private val itemTypeFactory: DayItemTypeFactory,
) : BaseItemAdapter(itemTypeFactory), StickyHeaderProvider<StickyHeaderHolder> {

    private val headers = mutableListOf<StickyHeader>()

    // Searches backwards from the item for the nearest sticky header
    override fun getHeaderPositionForItem(itemPosition: Int): Int = ((itemPosition downTo 0).find {
        // With header rows at 0 and 5, item 7 returns 5, and an item before any header row returns
        // -1.
        getItem(it).layoutRes == R.layout.item_hour_sticky_header
    }) ?: -1

    fun update(items: List<RecyclerItem>, headers: List<StickyHeader>) {
        this.headers.clear()
        this.headers.addAll(headers)
        submitList(items)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): StickyHeaderHolder {
        return itemTypeFactory.onCreateViewHolder(
            parent,
            R.layout.item_hour_sticky_header
        ) as StickyHeaderHolder
    }

    override fun onBindHeaderViewHolder(holder: StickyHeaderHolder, headerPosition: Int) {
        // getOrNull skips binding when the index falls outside the stored header list.
        headers.getOrNull(headerPosition)?.let {
            holder.bind(it.date)
        }
    }
}
