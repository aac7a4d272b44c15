/*
 * Turns a view type, which is a layout resource ID, into a new view holder. Each branch inflates
 * the matching generated binding through the parent and wraps it in the holder class nested in
 * that item type. The adapter calls this from its own onCreateViewHolder with the value an item
 * returned as layoutRes. Every layout an item can report therefore needs a branch here. Only the
 * use-location holder and the recently-searched header holder also receive the injected text
 * formatter. A type with no branch throws instead of returning a fallback holder.
 */
package se.braleria.weatherapp.ui.golf.index.bottomsheet.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.golf.ItemErrorGeneric
import app.golf.ItemHint
import app.golf.ItemMessage
import app.golf.ItemMyCurrentLocation
import app.golf.ItemRecentlySearchedHeader
import app.golf.ItemRecentlySearchedHeaderPlaceholder
import app.golf.ItemRegularPlace
import app.golf.ItemRegularPlacePlaceholder
import app.golf.ItemUseMyCurrentLocation

import app.ui.binding.ItemGolfBottomSheetCurrentLocationBinding
import app.ui.binding.GolfBottomSheetHintBinding as ItemGolfBottomSheetHintBinding
import app.ui.binding.ItemGolfBottomSheetMessageBinding
import app.ui.binding.ItemGolfBottomSheetRegularPlaceBinding
import app.ui.binding.ItemGolfBottomSheetRegularPlacePlaceholderBinding
import app.ui.binding.ItemGolfBottomSheetRsHeaderBinding
import app.ui.binding.GolfBottomSheetRsHeaderPlaceholderBinding as ItemGolfBottomSheetRsHeaderPlaceholderBinding
import app.ui.binding.ItemGolfBottomSheetUseLocationBinding
import app.ui.binding.GenericErrorBinding as LayoutErrorGenericBinding

import se.braleria.weatherapp.util.text.TextFormatter

import org.koin.core.annotation.Factory

import recycler.ItemTypeFactory

import se.braleria.weatherapp.R

import app.util2.inflateBinding as bindingFrom

/**
 * Koin creates a new instance each time this is injected and binds it under this class type, which
 * is the type the adapter's constructor asks for.
 */
@Factory(binds = [GolfChangePlaceItemTypeFactory::class])
class GolfChangePlaceItemTypeFactory(
    private val textFormatter: TextFormatter
) : ItemTypeFactory {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_golf_bottom_sheet_regular_place -> {
                // bindingFrom is the aliased inflateBinding helper, called on the parent with the
                // binding's inflate function reference.
                val binding = parent.bindingFrom(ItemGolfBottomSheetRegularPlaceBinding::inflate)
                ItemRegularPlace.ItemRegularPlaceViewHolder(binding)
            }
            R.layout.item_golf_bottom_sheet_regular_place_placeholder -> {
                val binding = parent.bindingFrom(ItemGolfBottomSheetRegularPlacePlaceholderBinding::inflate)
                ItemRegularPlacePlaceholder.ItemRegularPlacePlaceholderViewHolder(binding)
            }
            R.layout.item_golf_bottom_sheet_current_location -> {
                val binding = parent.bindingFrom(ItemGolfBottomSheetCurrentLocationBinding::inflate)
                ItemMyCurrentLocation.ItemMyCurrentLocationViewHolder(binding)
            }
            R.layout.item_golf_bottom_sheet_use_location -> {
                val binding = parent.bindingFrom(ItemGolfBottomSheetUseLocationBinding::inflate)
                // This holder is one of two that need textFormatter; the others receive only their
                // binding.
                ItemUseMyCurrentLocation.ItemViewHolder(binding, textFormatter)
            }
            R.layout.item_golf_bottom_sheet_rs_header -> {
                val binding = parent.bindingFrom(ItemGolfBottomSheetRsHeaderBinding::inflate)
                ItemRecentlySearchedHeader.ItemRecentlySearchedHeaderViewHolder(binding, textFormatter)
            }
            R.layout.item_golf_bottom_sheet_rs_header_placeholder -> {
                val binding = parent.bindingFrom(ItemGolfBottomSheetRsHeaderPlaceholderBinding::inflate)
                // The header placeholder uses its own layout and holder, separate from the real
                // header above.
                ItemRecentlySearchedHeaderPlaceholder.ItemRecentlySearchedHeaderPlaceholderViewHolder(binding)
            }
            R.layout.item_golf_bottom_sheet_hint -> {
                val binding = parent.bindingFrom(ItemGolfBottomSheetHintBinding::inflate)
                // Hint and message rows get holders here, but the adapter's diff has no special
                // case for them, so they are matched by equality.
                ItemHint.ItemHintViewHolder(binding)
            }
            R.layout.item_golf_bottom_sheet_message -> {
                val binding = parent.bindingFrom(ItemGolfBottomSheetMessageBinding::inflate)
                ItemMessage.ItemMessageViewHolder(binding)
            }
            R.layout.layout_error_generic -> {
                val binding = parent.bindingFrom(LayoutErrorGenericBinding::inflate)
                // The diff also matches error items by this layoutRes.
                ItemErrorGeneric.ItemErrorGenericViewHolder(binding)
            }
            else -> {
                // Reached when an item reports a layoutRes that has no branch, for example a new
                // ListItem type whose layout was never added here; the message includes the raw
                // ID.
                throw IllegalArgumentException("Unregistered item type detected! $viewType")
            }
        }
    }

}
