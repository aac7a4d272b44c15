/*
 * A dismissible hint row with view type 3: binding shows the body text and makes the close button
 * hand the item itself back to onClick.
 */
package ui.swim.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSwimBottomSheetHintBinding
import viewholder.BaseViewHolder

data class ItemSwimHint(val body: String, val onClick: (ItemSwimHint) -> Unit) : SwimItem {
  override val viewType: Int = 3

  override fun bind(holder: RecyclerView.ViewHolder) {
    (holder as ViewHolder).bind(this)
  }

  class ViewHolder(val binding: ItemSwimBottomSheetHintBinding) : BaseViewHolder(binding) {
    fun bind(item: ItemSwimHint) {
      binding.body.setText(item.body)
      // The listener is replaced on every bind, so a recycled holder always reports the item it
      // was bound to last.
      binding.closeButton.setOnClickListener { item.onClick(item) }
    }
  }
}
