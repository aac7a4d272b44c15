/*
 * A recycler row that inflates the nearest-station header layout. Its bind does nothing, so the
 * row shows only what the layout itself defines.
 */
package app.pollen.list

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import app.ui.binding.ItemPollenStationNearestHeaderBinding
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

class PollenNearestHeaderItem : RecyclerViewItem<PollenNearestHeaderItem.ViewHolder> {
    override val layoutRes: Int get() = R.layout.item_pollen_station_nearest_header

    override fun bind(holder: ViewHolder) {
    }

    class ViewHolder(binding: ItemPollenStationNearestHeaderBinding) : BaseViewHolder(binding)
}
