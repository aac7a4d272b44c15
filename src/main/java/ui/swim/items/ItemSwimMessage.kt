/*
 * A text-only message row with view type 4 whose holder copies the message body into its view and
 * attaches no click handling.
 */
package ui.swim.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwimBottomSheetMessageBinding
import viewholder.BaseViewHolder

data class ItemSwimMessage(val body: String) : SwimItem {
  override val viewType: Int = 4

  /**
   * This calls bindMessage rather than bind. The holder must be this file's ViewHolder, or the
   * cast throws.
   */
  override fun bind(holder: RecyclerView.ViewHolder) {
    (holder as ViewHolder).bindMessage(this)
  }

  class ViewHolder(val binding: SwimBottomSheetMessageBinding) : BaseViewHolder(binding) {
    fun bindMessage(item: ItemSwimMessage) {
      binding.messageBody.setText(item.body)
    }
  }
}
