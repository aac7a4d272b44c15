package app.location.items

import app.ui.binding.ItemHeaderCurrentLocationBinding
import recycler.RecyclerItem
import viewholder.BaseViewHolder

object ItemPlaceholder : RecyclerItem<ItemPlaceholder.PlaceholderHolder> {
    override fun bindViewHolder(holder: PlaceholderHolder) {
        // Static layout, nothing to bind
    }

    override fun getViewType() = 1

    class PlaceholderHolder(override val binding: ItemHeaderCurrentLocationBinding) : BaseViewHolder(binding)
}
