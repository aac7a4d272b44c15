/*
 * Turns a RecyclerView view type into a view holder for the pollen stations list. The view type is
 * matched against layout resource ids, so an item must report its layout id as its view type for a
 * holder to be built. Each branch inflates its binding into the parent through
 * ViewBindings.bindingFrom and wraps it in the matching item's ViewHolder. Only the station row
 * holder also receives the injected NavigationManager.
 */
package se.braleria.weatherapp.ui.pollen.stations.adapter

import recycler.ItemTypeFactory
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PollenBottomTextBinding as ItemPollenBottomTextBinding
import app.ui.binding.ItemPollenStationBinding
import app.ui.binding.PollenStationHouseItemBinding as ItemPollenStationHouseBinding
import app.ui.binding.ItemPollenStationNearestHeaderBinding
import app.ui.binding.PollenStationsHeaderBinding as ItemPollenStationsHeaderBinding
import app.ui.binding.ItemSponsorBinding
import org.koin.core.annotation.Factory
import pollen.ItemPollenBottomText as PollenBottomTextItem
import app.pollen.list.PollenNearestHeaderItem
import app.pollen.list.PollenStationHouseItem
import app.pollen.list.PollenStationItem
import app.pollen.list.PollenStationsHeaderItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import se.braleria.weatherapp.util.navigation.NavigationManager
import app.util2.ViewBindings

/**
 * Koin creates a new instance each time one is requested and binds it under this class type.
 */
@Factory(binds = [PollenStationsItemTypeFactory::class])
class PollenStationsItemTypeFactory(private val navigationManager: NavigationManager) : ItemTypeFactory {
    /**
     * Any view type outside the six layout ids throws IllegalArgumentException, and the message
     * includes the unmatched value.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_pollen_stations_header -> {

                PollenStationsHeaderItem.ViewHolder(ViewBindings.bindingFrom(parent, ItemPollenStationsHeaderBinding::inflate))
            }

            R.layout.item_pollen_station -> {
                PollenStationItem.ViewHolder(ViewBindings.bindingFrom(parent, ItemPollenStationBinding::inflate), navigationManager)
            }

            R.layout.item_pollen_station_house -> {

                PollenStationHouseItem.ViewHolder(ViewBindings.bindingFrom(parent, ItemPollenStationHouseBinding::inflate))
            }

            R.layout.item_pollen_station_nearest_header -> {

                PollenNearestHeaderItem.ViewHolder(ViewBindings.bindingFrom(parent, ItemPollenStationNearestHeaderBinding::inflate))
            }

            R.layout.item_sponsor -> {
                // SponsorItem is an import alias for ItemSponsor from the sponsor package, so
                // sponsor rows can sit among the pollen rows.
                SponsorItem.ViewHolder(ViewBindings.bindingFrom(parent, ItemSponsorBinding::inflate))
            }
            R.layout.item_pollen_bottom_text -> {
                PollenBottomTextItem.PollenBottomTextViewHolder(ViewBindings.bindingFrom(parent, ItemPollenBottomTextBinding::inflate))
            }

            else -> throw IllegalArgumentException("Unregistered item type detected! $viewType")
        }
    }
}
