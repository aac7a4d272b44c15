/*
 * Static footer row: bind sets nothing, and the holder only wraps its FavouritesHeaderBinding
 * view.
 */
package app.location.items

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import app.ui.binding.FavouritesHeaderBinding
import viewholder.BaseViewHolder

object ItemFooter : RecyclerViewItem<ItemFooter.FooterHolder> {
    override fun bind(holder: FooterHolder) {
        // Static layout, nothing to bind
    }

    override val layoutRes: Int get() = 6

    class FooterHolder(val binding: FavouritesHeaderBinding) : BaseViewHolder(binding)
}
