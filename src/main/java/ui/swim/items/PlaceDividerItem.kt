/*
 * A divider-only placeholder row with view type 9. Bind does nothing, and the divider's visibility
 * is changed only through setDividerVisible, as in the regular place holder.
 */
package ui.swim.items

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSwimBottomSheetPlacePlaceholderBinding
import viewholder.BaseViewHolder

object PlaceDividerItem : SwimItem {
  override val viewType: Int = 9
  override fun bind(holder: RecyclerView.ViewHolder) {
  }

  class ViewHolder(
    val binding: ItemSwimBottomSheetPlacePlaceholderBinding
  ) : BaseViewHolder(binding) {
    fun setDividerVisible(visible: Boolean) {
      binding.divider.isVisible = visible
    }
  }
}
