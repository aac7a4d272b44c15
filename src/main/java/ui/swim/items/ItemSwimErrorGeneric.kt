/*
 * An error row with view type 2; each time it is bound, its holder wires the try-again button to
 * the item's retry callback.
 */
package ui.swim.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GenericErrorBinding
import viewholder.BaseViewHolder

data class ItemSwimErrorGeneric(val onRetryClick: () -> Unit) : SwimItem {
  override val viewType: Int = 2

  /**
   * The holder passed in must be this file's ViewHolder, or the cast throws ClassCastException.
   */
  override fun bind(holder: RecyclerView.ViewHolder) {
    (holder as ViewHolder).bind(this)
  }

  class ViewHolder(val binding: GenericErrorBinding) : BaseViewHolder(binding) {
    fun bind(item: ItemSwimErrorGeneric) {
      binding.tryAgainButton.setOnClickListener { item.onRetryClick() }
    }
  }
}
