/*
 * List item that binds one ContentBoxUI and its click callback into the large content box layout,
 * then starts brand-metrics tracking when a URL is present.
 */
package ui.contentbox

import androidx.recyclerview.widget.RecyclerView
import app.contentbox.ContentBoxLargeItemType.ContentBoxLargeViewHolder
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI

data class ItemTeaser(
        private val id: String,
        private val contentBoxUI: ContentBoxUI,
        private val clickListener: (ContentBoxUI) -> Unit
) : RecyclerItem {

    override val layoutRes: Int
        get() = R.layout.item_content_box_large

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // The cast assumes the holder was built for layoutRes; any other holder type throws
        // ClassCastException.
        bind(viewHolder as ContentBoxLargeViewHolder)
    }

    fun bind(holder: ContentBoxLargeViewHolder) {
        holder.bind(contentBoxUI, clickListener)

        contentBoxUI.data.trackingData.brandmetricsUrl?.let(holder::trackBrandmetrics)
    }

    companion object
}
