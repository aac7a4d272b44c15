package ui.contentbox

import androidx.recyclerview.widget.RecyclerView
import app.contentbox.ContentBoxAdapter.ContentBoxLargeViewHolder
import dd.ClickAction2
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI

data class ItemTeaser(
        private val id: String,
        private val contentBoxUI: ContentBoxUI,
        private val clickListener: ClickAction2
) : RecyclerItem {

    override val layoutRes: Int
        get() = R.layout.item_content_box_large

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        bind(viewHolder as ContentBoxLargeViewHolder)
    }

    fun bind(holder: ContentBoxLargeViewHolder) {
        holder.bindContentBox(contentBoxUI, clickListener)

        holder.bindTracking(contentBoxUI)
    }

    companion object
}
