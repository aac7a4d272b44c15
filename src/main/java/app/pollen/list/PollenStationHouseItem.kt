/*
 * A recycler row that inflates the pollen station house layout. Bind sets nothing, and the view
 * holder only wraps the binding.
 */
package app.pollen.list

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import app.ui.binding.PollenStationHouseItemBinding as ItemPollenStationHouseBinding
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

class PollenStationHouseItem : RecyclerViewItem<PollenStationHouseItem.ViewHolder> {
    override val layoutRes: Int get() = R.layout.item_pollen_station_house

    override fun bind(holder: ViewHolder) {
    }

    class ViewHolder(binding: ItemPollenStationHouseBinding) : BaseViewHolder(binding)
}
