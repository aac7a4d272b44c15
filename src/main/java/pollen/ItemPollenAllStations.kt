/*
 * Recycler row that runs the given callback when any part of its layout is tapped. bindViewHolder
 * casts to AllStationsViewHolder, so the adapter must create that holder for this layout. Each
 * bind replaces the previous click listener on the root view.
 */
package pollen

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPollenAllStationsBinding
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

data class ItemPollenAllStations(val onClick: () -> Unit) : RecyclerItem {
    override val layoutRes: Int get() = R.layout.item_pollen_all_stations
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = bind(holder as AllStationsViewHolder)
    fun bind(holder: AllStationsViewHolder) {
        holder.bindClick(onClick)
    }

    class AllStationsViewHolder(val binding: ItemPollenAllStationsBinding) : BaseViewHolder(binding) {
        fun bindClick(onClick: () -> Unit) {
            binding.root.setOnClickListener { onClick.invoke() }
        }
    }

    companion object

}
