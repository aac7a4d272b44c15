package app.pollen.list

import app.ui.binding.ItemPollenStationNearestHeaderBinding
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

class PollenNearestHeaderItem : RecyclerItem<PollenNearestHeaderItem.ViewHolder> {
    override fun layoutRes(): Int = R.layout.item_pollen_station_nearest_header

    override fun bind(holder: ViewHolder) {
    }

    class ViewHolder(binding: ItemPollenStationNearestHeaderBinding) : BaseViewHolder(binding)
}
