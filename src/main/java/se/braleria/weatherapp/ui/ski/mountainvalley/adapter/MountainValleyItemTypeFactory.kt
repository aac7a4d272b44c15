/*
 * Creates the view holders for mountain-valley lists. It inflates the view binding for the
 * requested row type and wraps it in that type's holder. The sticky header holder gets only its
 * binding. The forecast holder also gets the injected weather formatter so it can format its
 * values. Row types are matched by the ids ItemTypeRegistry assigns to each item class, so the
 * adapter and this factory agree on ids without hard-coded numbers.
 */
package se.braleria.weatherapp.ui.ski.mountainvalley.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.weather.mapper.WeatherFormatter2 as WeatherFormatter
import app.ski.list.ItemMountainValleyForecast as MountainValleyForecastItem
import app.ski.list.ItemMountainValleyStickyHeader as MountainValleyStickyHeaderItem
import org.koin.core.annotation.Factory
import recycler.ItemTypeFactory
import recycler.ItemTypeRegistry
import app.ui.binding.ForecastMountainValleyItemBinding as ItemForecastMountainValleyBinding
import app.ui.binding.MountainValleyStickyHeaderBinding as ItemMountainValleyStickyHeaderBinding
import app.util2.ViewBindings

@Factory(binds = [MountainValleyItemTypeFactory::class])
class MountainValleyItemTypeFactory(
    private val weatherFormatter: WeatherFormatter
) : ItemTypeFactory {

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        return when (itemType) {
            // The same branch also serves the adapter's floating sticky header, which asks for
            // this type directly.
            ItemTypeRegistry.viewTypeOf(MountainValleyStickyHeaderItem::class.java) -> ViewBindings.bindingFrom<ItemMountainValleyStickyHeaderBinding>(
                parent,
                ItemMountainValleyStickyHeaderBinding::inflate
            ).let { binding ->
                MountainValleyStickyHeaderItem.ViewHolder(binding)
            }
            // Any view type other than these two falls through to the exception below.
            ItemTypeRegistry.viewTypeOf(MountainValleyForecastItem::class.java) -> ViewBindings.bindingFrom<ItemForecastMountainValleyBinding>(
                parent,
                ItemForecastMountainValleyBinding::inflate
            ).let { binding ->
                MountainValleyForecastItem.ViewHolder(binding, weatherFormatter)
            }

            else -> throw IllegalArgumentException("Unregistered item type detected! $itemType")
        }
    }
}
