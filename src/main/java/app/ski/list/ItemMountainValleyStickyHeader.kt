/*
 * Binds a sticky section header that shows a date. The item stores the date and passes it to a
 * HeaderViewHolder subclass, which writes it into the day text view.
 */
package app.ski.list

import androidx.recyclerview.widget.RecyclerView
import app.header.HeaderViewHolder
import recycler.RecyclerItem
import recycler.ItemTypeRegistry
import app.ui.binding.MountainValleyStickyHeaderBinding

data class ItemMountainValleyStickyHeader(private val date: String?) : RecyclerItem {

    override val layoutRes: Int get() = ItemTypeRegistry.viewTypeOf(ItemMountainValleyStickyHeader::class.java)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = bind(holder as ViewHolder)

    fun bind(holder: ViewHolder) {
        holder.bind(date)
    }

    data class ViewHolder(private val binding: MountainValleyStickyHeaderBinding) : HeaderViewHolder(binding.root) {

        override fun bind(date: String?) {
            // A null date is passed straight through, which leaves the day view with empty text.
            binding.day.text = date
        }
    }
}
