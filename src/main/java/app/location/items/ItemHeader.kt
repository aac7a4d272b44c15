/*
 * Static header row: bind sets nothing, and the holder only wraps its ItemHeaderRecentsBinding
 * view.
 */
package app.location.items

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import app.ui.binding.ItemHeaderRecentsBinding
import viewholder.BaseViewHolder

object ItemHeader : RecyclerViewItem<ItemHeader.HeaderHolder> {
    override fun bind(holder: HeaderHolder) {
        // Static layout, nothing to bind
    }

    override val layoutRes: Int get() = 3

    class HeaderHolder(val binding: ItemHeaderRecentsBinding) : BaseViewHolder(binding)
}
