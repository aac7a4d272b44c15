/*
 * Builds the RecyclerView holder for each integer view type in the change-place list. It inflates
 * a view binding into the parent and wraps it in the holder class of one SwimItem kind.
 * SwimChangePlaceAdapter calls it from onCreateViewHolder with the value an item returned as
 * viewType, so each number here must match what that item kind reports. The injected
 * TextFormatter2 is shared by the use-location and recent-search header holders.
 */
package se.braleria.weatherapp.ui.swim.index.bottomsheet.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import recycler.ItemTypeFactory
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import ui.swim.items.EmptyItem
import ui.swim.items.ItemSwimErrorGeneric as ErrorGenericItem
import ui.swim.items.ItemSwimHint as HintItem
import ui.swim.items.ItemSwimMyCurrentLocation as LocationItem
import ui.swim.items.ItemSwimMessage as MessageItem
import ui.swim.items.PlaceDividerItem
import ui.swim.items.ItemSwimRecentlySearchedHeader as RecentSearchHeaderItem
import ui.swim.items.ItemSwimRegularPlace as RegularPlaceItem
import ui.swim.items.ItemSwimUseMyCurrentLocation as UseCurrentLocationItem
import org.koin.core.annotation.Factory
import app.ui.binding.SwimCurrentLocationBinding as ItemSwimBottomSheetCurrentLocationBinding
import app.ui.binding.ItemSwimBottomSheetHintBinding
import app.ui.binding.SwimBottomSheetMessageBinding as ItemSwimBottomSheetMessageBinding
import app.ui.binding.ItemSwimBottomSheetRegularPlaceBinding
import app.ui.binding.ItemSwimBottomSheetPlacePlaceholderBinding as ItemSwimBottomSheetRegularPlacePlaceholderBinding
import app.ui.binding.SwimSheetHeaderBinding as ItemSwimBottomSheetRsHeaderBinding
import app.ui.binding.ItemSwimBottomSheetRsHeaderPlaceholderBinding
import app.ui.binding.SwimBottomSheetUseLocationBinding as ItemSwimBottomSheetUseLocationBinding
import app.ui.binding.GenericErrorBinding as LayoutErrorGenericBinding
import app.util2.ViewBindings

/**
 * Registered as a Koin factory, so each injection gets a new instance.
 */
@Factory(binds = [SwimChangePlaceItemTypeFactory::class])
class SwimChangePlaceItemTypeFactory(
    private val textFormatter: TextFormatter2
) : ItemTypeFactory {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 1 to 9 each map to exactly one holder. Any other value throws
        // IllegalArgumentException naming the type.
        return when (viewType) {
            1 -> ViewBindings.bindingFrom(parent, ItemSwimBottomSheetUseLocationBinding::inflate).run {
                UseCurrentLocationItem.ViewHolder(this, textFormatter)
            }
            2 -> ViewBindings.bindingFrom(parent, LayoutErrorGenericBinding::inflate).run {
                ErrorGenericItem.ViewHolder(this)
            }
            3 -> ViewBindings.bindingFrom(parent, ItemSwimBottomSheetHintBinding::inflate).run {
                HintItem.ViewHolder(this)
            }
            4 -> ViewBindings.bindingFrom(parent, ItemSwimBottomSheetMessageBinding::inflate).run {
                MessageItem.ViewHolder(this)
            }
            // Type 5 inflates the current-location binding but returns a LocationItem holder.
            5 -> ViewBindings.bindingFrom(parent, ItemSwimBottomSheetCurrentLocationBinding::inflate).run {
                LocationItem.ViewHolder(this)
            }
            6 -> ViewBindings.bindingFrom(parent, ItemSwimBottomSheetRsHeaderBinding::inflate).run {
                RecentSearchHeaderItem.ViewHolder(this, textFormatter)
            }
            // Type 7 pairs the recent-search header placeholder layout with EmptyItem's holder
            // rather than RecentSearchHeaderItem's.
            7 -> ViewBindings.bindingFrom(parent, ItemSwimBottomSheetRsHeaderPlaceholderBinding::inflate).run {
                EmptyItem.ViewHolder(this)
            }
            8 -> ViewBindings.bindingFrom(parent, ItemSwimBottomSheetRegularPlaceBinding::inflate).run {
                RegularPlaceItem.ViewHolder(this)
            }
            // Type 9 pairs the regular-place placeholder layout with PlaceDividerItem's holder,
            // whose divider the adapter hides when it is the last row.
            9 -> ViewBindings.bindingFrom(parent, ItemSwimBottomSheetRegularPlacePlaceholderBinding::inflate).run {
                PlaceDividerItem.ViewHolder(this)
            }
            else -> throw IllegalArgumentException("Unknown item type: $viewType")
        }
    }
}
