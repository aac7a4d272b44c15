package app.pollen.list

import androidx.core.view.isVisible
import app.ui.binding.ItemPollenStationBinding
import pollen.stations.PollenStationUI
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.pollen.main.PollenLaunchArgs
import se.braleria.weatherapp.util.navigation.NavigationManager
import viewholder.BaseViewHolder

class PollenStationItem(private val station: PollenStationUI) :
    RecyclerItem<PollenStationItem.ViewHolder> {
    override fun layoutRes(): Int = R.layout.item_pollen_station
    override fun bind(holder: ViewHolder) = holder.bind(station)


    class ViewHolder(override val binding: ItemPollenStationBinding, private val navigationManager: NavigationManager) :
        BaseViewHolder(binding) {

        fun bind(station: PollenStationUI) {
            binding.stationName.text = station.name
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
            binding.itemPollenDivider.isVisible = station.showDivider
        }
    }

}
