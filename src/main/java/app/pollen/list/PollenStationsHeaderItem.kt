/*
 * A recycler row that inflates the pollen stations header layout. Bind leaves it untouched, and
 * the view holder only wraps the binding.
 */
package app.pollen.list

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import app.ui.binding.PollenStationsHeaderBinding as ItemPollenStationsHeaderBinding
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

class PollenStationsHeaderItem : RecyclerViewItem<PollenStationsHeaderItem.ViewHolder> {
    override val layoutRes: Int get() = R.layout.item_pollen_stations_header

    override fun bind(holder: ViewHolder) {
    }

    class ViewHolder(binding: ItemPollenStationsHeaderBinding) : BaseViewHolder(binding)
}
