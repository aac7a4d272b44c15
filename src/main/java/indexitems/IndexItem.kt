/*
 * A recycler row whose bind sets the button text and runs onIndexClick when the row is tapped.
 */
package indexitems

import app.ui.binding.WarningsIndexBinding2
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import viewholder.BaseViewHolder

// The button row that leads from a point's warnings to the warnings index.
data class IndexItem(val indexButtonText: String, val onIndexClick: () -> Unit) : RecyclerViewItem<IndexItem.IndexViewHolder> {

    override val layoutRes: Int get() = R.layout.item_warnings_index

    override fun bind(holder: IndexViewHolder) {
        holder.binding.indexText.text = indexButtonText
        // The listener goes on the whole root, and rebinding a recycled holder replaces the
        // previous item's listener.
        holder.binding.root.setOnClickListener { onIndexClick() }
    }

    class IndexViewHolder(val binding: WarningsIndexBinding2) : BaseViewHolder(binding)
}
