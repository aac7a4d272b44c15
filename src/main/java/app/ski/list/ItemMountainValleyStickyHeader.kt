package app.ski.list

import androidx.recyclerview.widget.RecyclerView
import app.header.HeaderViewHolder
import app.recycler.RecyclerItem
import app.recycler.ViewTypes
import app.ui.binding.MountainValleyStickyHeaderBinding

data class ItemMountainValleyStickyHeader(private val date: String?) : RecyclerItem {

    override fun getViewType(): Int = ViewTypes.get(ItemMountainValleyStickyHeader::class.java)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = bind(holder as ViewHolder)

    fun bind(holder: ViewHolder) {
        holder.bind(date)
    }

    data class ViewHolder(private val binding: MountainValleyStickyHeaderBinding) : HeaderViewHolder(binding.root) {

        override fun bind(date: String?) {
            binding.day.text = date
        }
    }
}
