/*
 * Puts a content box with a large image in a RecyclerView row. Binding fills the views through
 * ContentBoxViewHolder, then passes the row's position and holder to the tracking handler. The
 * view holder only maps the layout's bound views onto the properties the base class reads.
 */
package app.contentbox

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contentbox2.ContentBoxTrackingHandler
import app.contentbox2.ContentBoxViewHolder
import app.ui.binding.ContentBoxLargeBinding
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI

/** A content box row with a large image; like [ContentBoxSmallItem]. */
data class ContentBoxLargeItemType(
    private val contentBox: ContentBoxUI,
    private val onClickListener: (ContentBoxUI) -> Unit,
    private val onViewListener: (ContentBoxUI) -> Unit,
    private val onShouldTrackItemView: (Int) -> Unit,
) : RecyclerItem {

    /**
     * Built once per item from the same box and callbacks, so it belongs to this item rather than
     * to any recycled holder.
     */
    private val trackingHandler = ContentBoxTrackingHandler(contentBox, onViewListener, onShouldTrackItemView)

    override val layoutRes = R.layout.item_content_box_large

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // Throws ClassCastException if the holder was made for another layout, so the holder type
        // must match layoutRes.
        holder as ContentBoxLargeViewHolder
        holder.bind(contentBox, onClickListener)
        // The holder's current adapter position goes to the handler first, then trackView receives
        // the holder itself.
        trackingHandler.onItemViewed(holder.bindingAdapterPosition)
        trackingHandler.trackView(holder)
    }

    /**
     * Each property reads the binding on every access, so the base class always gets this row's
     * views.
     */
    class ContentBoxLargeViewHolder(private val binding: ContentBoxLargeBinding) : ContentBoxViewHolder(binding.root) {
        override val headlineView: TextView get() = binding.headline
        override val adTextView: TextView get() = binding.adText
        override val subHeadlineView: TextView get() = binding.subHeadline
        override val imageView: ImageView get() = binding.image
        override val buttonView: Button get() = binding.button
        override val iconView: ImageView get() = binding.arrow
        override val markIconView: ImageView get() = binding.adMark
    }
}
