/*
 * Renders one small content box as a RecyclerView item and reports its impressions. Each bind
 * fills the holder's views and rebuilds its constraints for whichever of image and ad text exist.
 * It then hands the bound position and the holder to a ContentBoxTrackingHandler that the item
 * owns. The holder maps the generated binding onto ContentBoxViewHolder's view properties and
 * keeps the inflated constraints as the base for every layout change.
 */
package app.contentbox

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.contentbox2.ContentBoxTrackingHandler
import app.contentbox2.ContentBoxViewHolder
import recycler.RecyclerItem
import app.ui.binding.ItemContentBoxSmallBinding
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI

data class ContentBoxSmallItem(
  private val contentBoxUI: ContentBoxUI,
  private val clickListener: (ContentBoxUI) -> Unit,
  private val viewListener: (ContentBoxUI) -> Unit,
  private val onShouldTrackItemView: (Int) -> Unit
) : RecyclerItem {

  /**
   * The tracker is not a constructor property, so equals, hashCode and copy ignore it, and each
   * copy builds its own tracker.
   */
  private val impressionTracker = ContentBoxTrackingHandler(contentBoxUI, viewListener, onShouldTrackItemView)

  override val layoutRes = R.layout.item_content_box_small

  override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
    // The cast throws ClassCastException unless the adapter created a ContentBoxSmallViewHolder
    // for layoutRes.
    bind(viewHolder as ContentBoxSmallViewHolder)
  }

  fun trackItemAt(layoutPosition: Int) {
    impressionTracker.onItemViewed(layoutPosition)
  }

  fun bind(holder: ContentBoxSmallViewHolder) {
    holder.apply {
      bind(contentBoxUI, clickListener)
      applyLayout(contentBoxUI)
    }
    trackItemAt(holder.bindingAdapterPosition)
    impressionTracker.trackView(holder)
  }

  override fun toString(): String =
    "ItemContentBoxSmall(contentBoxUI=" + contentBoxUI + ", clickListener=" + clickListener +
      ", viewListener=" + viewListener + ", onShouldTrackItemView=" + onShouldTrackItemView + ")"

  companion object

  class ContentBoxSmallViewHolder(
    private val binding: ItemContentBoxSmallBinding
  ) : ContentBoxViewHolder(binding.root) {

    override val headlineView: TextView
      get() = binding.smallHeadline
    override val subHeadlineView: TextView
      get() = binding.smallSubHeadline
    override val imageView: ImageView
      get() = binding.smallImage
    override val adTextView: TextView
      get() = binding.smallAdText
    override val markIconView: ImageView
      get() = binding.smallAdMark
    override val iconView: ImageView
      get() = binding.smallArrow
    override val buttonView: Button
      get() = binding.smallButton

    // The layout as inflated, which each bind starts from, as a recycled holder may hold a previous box's changes
    private val initialConstraints = ConstraintSet().apply { clone(binding.smallRoot) }

    /**
     * With both an image URL and ad text, the inflated layout is restored unchanged. Otherwise a
     * barrier and text constraints are added, and with no URL the image is removed. For example,
     * url null and adText null lets the text run from the parent start to the barrier.
     */
    fun applyLayout(contentBoxUI: ContentBoxUI) {
      val shouldShowImage = contentBoxUI.data.image.url != null
      val hasAdText = contentBoxUI.data.heading.adText != null
      if (hasAdText && shouldShowImage) {
        initialConstraints.applyTo(binding.smallRoot)
        return
      }
      // Cloning initialConstraints rather than the current layout keeps one bind's changes out of
      // the next. When the image is kept, applying the clone also restores the image's inflated
      // visibility.
      ConstraintSet().apply {
        clone(initialConstraints)
        applyBarrierConstraints(this)
        applyImageConstraints(this, shouldShowImage)
        applyTo(binding.smallRoot)
      }
    }

    private fun applyBarrierConstraints(constraintSet: ConstraintSet) = with(constraintSet) {
      // The barrier follows the leftmost left edge among the ad mark, arrow and button.
      createBarrier(
        R.id.content_box_small_barrier,
        Barrier.LEFT,
        0,
        R.id.content_box_small_ad_mark,
        R.id.content_box_small_arrow,
        R.id.content_box_small_button
      )
    }

    private fun applyImageConstraints(
      constraintSet: ConstraintSet,
      shouldShowImage: Boolean
    ) = with(constraintSet) {
      connect(
        R.id.content_box_small_text_layout,
        ConstraintSet.TOP,
        ConstraintSet.PARENT_ID,
        ConstraintSet.TOP,
        0
      )
      connect(
        R.id.content_box_small_text_layout,
        ConstraintSet.BOTTOM,
        ConstraintSet.PARENT_ID,
        ConstraintSet.BOTTOM,
        0
      )
      // Ending the text at the barrier stops it where the right-hand controls begin.
      connect(
        R.id.content_box_small_text_layout,
        ConstraintSet.END,
        R.id.content_box_small_barrier,
        ConstraintSet.START
      )
      if (shouldShowImage.not()) {
        clear(R.id.content_box_small_image)
        binding.smallImage.visibility = View.GONE
        connect(
          R.id.content_box_small_text_layout,
          ConstraintSet.START,
          ConstraintSet.PARENT_ID,
          ConstraintSet.START,
          0
        )
      }
    }
  }
}
