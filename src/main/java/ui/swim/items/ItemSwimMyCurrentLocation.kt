/*
 * A tappable current-location row with view type 5: binding fills in the title and subtext and
 * makes the whole row invoke onClick.
 */
package ui.swim.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwimCurrentLocationBinding
import viewholder.BaseViewHolder

data class ItemSwimMyCurrentLocation(val title: String, val subtext: String, val onClick: () -> Unit) :
  SwimItem {
  override val viewType: Int = 5

  override fun bind(holder: RecyclerView.ViewHolder) {
    (holder as ViewHolder).bind(this)
  }

  class ViewHolder(val binding: SwimCurrentLocationBinding) : BaseViewHolder(binding) {
    fun bind(item: ItemSwimMyCurrentLocation) {
      binding.title.setText(item.title)
      binding.subtext.setText(item.subtext)
      // The listener sits on the root view, so a tap anywhere in the row triggers onClick. It also
      // replaces any listener left from a previous bind.
      binding.root.setOnClickListener { item.onClick() }
    }
  }
}
