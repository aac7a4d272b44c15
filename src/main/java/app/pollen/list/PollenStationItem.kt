/*
 * A recycler row for one pollen station. The item keeps its station and passes it to the view
 * holder on each bind. The holder shows the station name, shows or hides the divider, and opens
 * the pollen screen for that station when tapped.
 */
package app.pollen.list

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import androidx.core.view.isVisible
import app.ui.binding.ItemPollenStationBinding
import pollen.stations.PollenStationUI
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.pollen.main.PollenLaunchArgs
import se.braleria.weatherapp.util.navigation.NavigationManager
import viewholder.BaseViewHolder

class PollenStationItem(private val station: PollenStationUI) :
    RecyclerViewItem<PollenStationItem.ViewHolder> {
    override val layoutRes: Int get() = R.layout.item_pollen_station
    override fun bind(holder: ViewHolder) = holder.bind(station)


    class ViewHolder(val binding: ItemPollenStationBinding, private val navigationManager: NavigationManager) :
        BaseViewHolder(binding) {

        fun bind(station: PollenStationUI) {
            binding.stationName.text = station.name
            // The listener is replaced on every bind, so a recycled holder opens the station it
            // currently shows rather than the one it showed before.
            binding.root.setOnClickListener {
                navigationManager.launch(
                    itemView.context, PollenLaunchArgs(
                        PollenLaunchArgs.PollenData(
                            station.id,
                            station.name, true
                        )
                    )
                )
            }
            binding.divider.isVisible = station.showDivider
        }
    }

}
