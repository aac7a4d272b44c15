/*
 * Shows the updated-at text in its own row. bindViewHolder casts the holder to UpdatedAtHolder,
 * which copies the string into the updatedAt view on each bind.
 */
package weather.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WarningsDetailsUpdatedAtBinding
import viewholder.BaseViewHolder
import recycler.RecyclerItem

data class ItemUpdatedAt(
    val text: String
) : RecyclerItem {
    override val layoutRes = 5

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bind(holder as UpdatedAtHolder)
    }

    fun bind(holder: UpdatedAtHolder) {
        holder.bindItem(this)
    }

    class UpdatedAtHolder(val binding: WarningsDetailsUpdatedAtBinding) :
        BaseViewHolder(binding) {
        fun bindItem(item: ItemUpdatedAt) {
            binding.updatedAt.text = item.text
        }
    }
}
