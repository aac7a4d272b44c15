package app.location.items

import app.ui.binding.ItemHeaderRecentsBinding
import recycler.RecyclerItem
import viewholder.BaseViewHolder

object ItemHeader : RecyclerItem<ItemHeader.HeaderHolder> {
    override fun bindViewHolder(holder: HeaderHolder) {
        // Static layout, nothing to bind
    }

    override fun getViewType() = 3

    class HeaderHolder(override val binding: ItemHeaderRecentsBinding) : BaseViewHolder(binding)
}
