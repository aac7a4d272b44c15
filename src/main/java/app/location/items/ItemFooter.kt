package app.location.items

import app.ui.binding.FavouritesHeaderBinding
import recycler.RecyclerItem
import viewholder.BaseViewHolder

object ItemFooter : RecyclerItem<ItemFooter.FooterHolder> {
    override fun bindViewHolder(holder: FooterHolder) {
        // Static layout, nothing to bind
    }

    override fun getViewType() = 6

    class FooterHolder(override val binding: FavouritesHeaderBinding) : BaseViewHolder(binding)
}
