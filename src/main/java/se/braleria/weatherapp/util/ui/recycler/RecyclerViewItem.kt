package se.braleria.weatherapp.util.ui.recycler

import androidx.recyclerview.widget.RecyclerView
import recycler.RecyclerItem

// A row that binds a holder of one known type.
interface RecyclerViewItem<VH : RecyclerView.ViewHolder> : RecyclerItem {

    fun bind(holder: VH)

    @Suppress("UNCHECKED_CAST")
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = bind(holder as VH)
}
