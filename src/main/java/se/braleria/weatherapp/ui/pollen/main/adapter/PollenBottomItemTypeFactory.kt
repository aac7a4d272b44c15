/*
 * Builds view holders for the pollen screen's bottom list. Given a view type integer, it picks a
 * binding class, inflates it against the parent through ViewBindings.bindingFrom, and wraps the
 * binding in the matching item's view holder. The class keeps no state, and it is registered with
 * Koin as a factory bound to its own type.
 */
package se.braleria.weatherapp.ui.pollen.main.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.contentbox.ContentBoxLargeItemType
import app.contentbox.ContentBoxMediumItemType
import app.contentbox.ContentBoxSmallItem

import org.koin.core.annotation.Factory

import pollen.ItemPollenAllStations as PollenAllStationsItem
import pollen.ItemPollenBottomText as PollenBottomTextItem
import pollen.ItemPollenInfo as PollenInfoItem

import recycler.DividerItem
import recycler.ItemTypeFactory

import se.braleria.weatherapp.R

import app.util2.ViewBindings

import app.ui.binding.ContentBoxLargeBinding as ItemContentBoxLargeBinding
import app.ui.binding.ContentBoxMediumBinding as ItemContentBoxMediumBinding
import app.ui.binding.ItemContentBoxSmallBinding
import app.ui.binding.DividerSolid16Binding as ItemDividerSolid16Binding
import app.ui.binding.ItemPollenAllStationsBinding
import app.ui.binding.PollenBottomTextBinding as ItemPollenBottomTextBinding
import app.ui.binding.ItemPollenInfoBinding

/**
 * Koin creates a new instance each time this type is requested, and binds makes it injectable as
 * PollenBottomItemTypeFactory.
 */
@Factory(binds=[PollenBottomItemTypeFactory::class])
class PollenBottomItemTypeFactory() : ItemTypeFactory {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // when takes the first branch whose constant equals viewType, so every key here must be
        // distinct or the later duplicate becomes unreachable.
        return when(viewType) {
            // The divider is keyed by its enum's viewType value, while every other branch is keyed
            // by a layout resource id.
            DividerItem.DividerType.SOLID_16.viewType -> ViewBindings.bindingFrom(parent, ItemDividerSolid16Binding::inflate).let { binding -> DividerItem.DividerViewHolder(binding) }
            // An item must report the same layout id used here as its view type, or no holder can
            // be created for it.
            R.layout.item_pollen_info -> ViewBindings.bindingFrom(parent, ItemPollenInfoBinding::inflate).let { binding -> PollenInfoItem.PollenInfoViewHolder(binding) }
            R.layout.item_pollen_all_stations -> ViewBindings.bindingFrom(parent, ItemPollenAllStationsBinding::inflate).let { binding -> PollenAllStationsItem.AllStationsViewHolder(binding) }
            R.layout.item_pollen_bottom_text -> ViewBindings.bindingFrom(parent, ItemPollenBottomTextBinding::inflate).let { binding -> PollenBottomTextItem.PollenBottomTextViewHolder(binding) }
            R.layout.item_content_box_large -> ViewBindings.bindingFrom(parent, ItemContentBoxLargeBinding::inflate).let { binding -> ContentBoxLargeItemType.ContentBoxLargeViewHolder(binding) }
            R.layout.item_content_box_medium -> ViewBindings.bindingFrom(parent, ItemContentBoxMediumBinding::inflate).let { binding -> ContentBoxMediumItemType.ContentBoxMediumViewHolder(binding) }
            // Any view type not matched by these branches, including one a newly added item uses,
            // falls through to the IllegalArgumentException below.
            R.layout.item_content_box_small -> ViewBindings.bindingFrom(parent, ItemContentBoxSmallBinding::inflate).let { binding -> ContentBoxSmallItem.ContentBoxSmallViewHolder(binding) }
            else -> throw IllegalArgumentException("Unregistered item type detected! $viewType")
        }
    }
}
