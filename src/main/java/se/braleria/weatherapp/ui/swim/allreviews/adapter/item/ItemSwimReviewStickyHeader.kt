/*
 * A sticky header row in the all-reviews list that shows one day's date and toggles the reporter
 * label. It binds into a header view holder.
 */
package se.braleria.weatherapp.ui.swim.allreviews.adapter.item

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.header.HeaderViewHolder
import recycler.ItemTypeRegistry
import recycler.RecyclerItem
import app.ui.binding.ItemSwimReviewStickyHeaderBinding
import se.braleria.weatherapp.util.text.TextFormatter

/** The date heading over one day's reports; [showReporter] shows the reporter column label. */
data class ItemSwimReviewStickyHeader(private val date: String?, private val showReporter: Boolean) : RecyclerItem {

    /**
     * The layout resource is the view type that the registry assigns to this class.
     */
    override val layoutRes: Int get() = ItemTypeRegistry.viewTypeOf(ItemSwimReviewStickyHeader::class.java)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder).bind(date)
        // Set here rather than in the holder, because the holder's bind receives only the date.
        holder.binding.reporter.isVisible = showReporter
    }

    class ViewHolder(
        val binding: ItemSwimReviewStickyHeaderBinding,
        private val textFormatter: TextFormatter,
    ) : HeaderViewHolder(binding.root) {

        override fun bind(date: String?) {
            binding.date.text = date
        }
    }
}
