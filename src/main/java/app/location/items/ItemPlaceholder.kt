/*
 * Static placeholder row: bind sets nothing, and the holder only wraps its
 * ItemHeaderCurrentLocationBinding view with no data or listener.
 */
package app.location.items

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import app.ui.binding.ItemHeaderCurrentLocationBinding
import viewholder.BaseViewHolder

object ItemPlaceholder : RecyclerViewItem<ItemPlaceholder.PlaceholderHolder> {
    override fun bind(holder: PlaceholderHolder) {
        // Static layout, nothing to bind
    }

    override val layoutRes: Int get() = 1

    class PlaceholderHolder(val binding: ItemHeaderCurrentLocationBinding) : BaseViewHolder(binding)
}
