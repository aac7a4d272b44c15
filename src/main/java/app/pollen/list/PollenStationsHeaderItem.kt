package app.pollen.list

import app.ui.binding.ItemPollenStationsHeaderBinding
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

class PollenStationsHeaderItem : RecyclerItem<PollenStationsHeaderItem.ViewHolder> {
    override fun layoutRes(): Int = R.layout.item_pollen_stations_header

    override fun bind(holder: ViewHolder) {
    }

    class ViewHolder(binding: ItemPollenStationsHeaderBinding) : BaseViewHolder(binding)
}
