/*
 * A call-to-action row with view type 1. Its title text comes from the layout and is reformatted
 * once when the holder is created; bind only attaches the onClick listener.
 */
package ui.swim.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwimBottomSheetUseLocationBinding
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import viewholder.BaseViewHolder

data class ItemSwimUseMyCurrentLocation(private val onClick: () -> Unit) : SwimItem {
  override val viewType: Int = 1

  override fun bind(holder: RecyclerView.ViewHolder) {
    (holder as ViewHolder).bind(this)
  }

  class ViewHolder(val binding: SwimBottomSheetUseLocationBinding, textFormatter: TextFormatter2) :
    BaseViewHolder(binding) {
    /**
     * This runs once per holder, not once per bind, so the title is formatted a single time even
     * when the holder is recycled. The layout title must already hold text, since !! throws on
     * null.
     */
    init {
      val text = binding.title.text
      binding.title.text = textFormatter.underline(text!!, 0, text.length)
    }

    fun bind(item: ItemSwimUseMyCurrentLocation) {
      binding.root.setOnClickListener { item.onClick() }
    }
  }
}
