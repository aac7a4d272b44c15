/*
 * Shows one explanation string in a recycler row, copying the item's text into the holder's
 * itemText view.
 */
package weather.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WarningExplanationItemBinding
import viewholder.BaseViewHolder
import recycler.RecyclerItem

data class ItemExplanation(val text: String) : RecyclerItem {
    override val layoutRes = 8

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast throws ClassCastException if the adapter pairs this item with a holder of
        // another type.
        bind(holder as ExplanationHolder)
    }

    fun bind(holder: ExplanationHolder) {
        holder.bindItem(this)
    }

    class ExplanationHolder(val binding: WarningExplanationItemBinding) :
        BaseViewHolder(binding) {

        fun bindItem(item: ItemExplanation) {
            binding.itemText.text = item.text
        }
    }
}
