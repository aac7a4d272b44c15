/*
 * A placeholder row with view type 7 whose bind does nothing, backed by a holder that only wraps
 * its layout binding.
 */
package ui.swim.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSwimBottomSheetRsHeaderPlaceholderBinding
import viewholder.BaseViewHolder

object EmptyItem : SwimItem {
  override val viewType: Int = 7
  override fun bind(holder: RecyclerView.ViewHolder) {
  }

  class ViewHolder(
    private val binding: ItemSwimBottomSheetRsHeaderPlaceholderBinding
  ) : BaseViewHolder(binding)
}
