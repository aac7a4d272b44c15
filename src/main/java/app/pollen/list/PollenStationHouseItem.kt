package app.pollen.list

import app.ui.binding.ItemPollenStationHouseBinding
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

class PollenStationHouseItem : RecyclerItem<PollenStationHouseItem.ViewHolder> {
    override fun layoutRes(): Int = R.layout.item_pollen_station_house

    override fun bind(holder: ViewHolder) {
    }

    class ViewHolder(binding: ItemPollenStationHouseBinding) : BaseViewHolder(binding)
}
