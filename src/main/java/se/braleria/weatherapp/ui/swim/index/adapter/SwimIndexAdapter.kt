/*
 * Shows the swim index as a RecyclerView list of mixed ListItem rows, diffed by DiffUtil whenever
 * a new list is submitted. Each item reports its own view type, SwimIndexItemTypeFactory turns
 * that type into a view holder, and the item then binds itself into that holder. After every bind
 * the adapter sets divider visibility from the rows that follow, so a divider reflects the
 * neighbours present when that row was last bound.
 */
package se.braleria.weatherapp.ui.swim.index.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.list.items.ItemDivider
import app.list.items.ItemMessage
import app.list.items.ItemNearestPlacesHeader
import app.list.items.ItemNearestPlacesHeaderPlaceholder
import app.list.items.ItemPlace
import app.list.items.ItemSponsorText
import app.list.items.ItemSwimAd
import app.list.items.ListItem
import org.koin.core.annotation.Factory

/**
 * Koin creates a new adapter, with its own factory, each time one is injected.
 */
@Factory(binds = [SwimIndexAdapter::class])
class SwimIndexAdapter(private val itemTypeFactory: SwimIndexItemTypeFactory) : ListAdapter<ListItem, RecyclerView.ViewHolder>(DIFF) {

    /**
     * The value returned here is the key the factory switches on, so every item's viewType needs a
     * case there or holder creation throws.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            itemTypeFactory.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        item.bind(holder)
        toggleDividers(holder, position)
    }

    // A place shows its divider only if another place follows and the next row is not an ad;
    // the placeholder row hides its divider when it is the last row.
    private fun toggleDividers(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemPlace.PlaceViewHolder -> {
                val count = itemCount
                // The last row has no successor, so it skips the lookahead that would read past
                // the end; for rows Place, Place, Ad, position 1 hides its divider because the
                // next row is an ad.
                val isAdDivider = if (position != count - 1) {
                    getItem(position + 1) is ItemSwimAd
                } else {
                    false
                }

                if (isAdDivider) {
                    holder.setDividerVisible(false)
                } else {
                    // Scans every later row, not only the next one, so Place, Message, Place still
                    // shows the first place's divider.
                    val isNextPlace = (position + 1 until count).any { i -> getItem(i) is ItemPlace }
                    holder.setDividerVisible(isNextPlace)
                }
            }
            is ItemDivider.DividerViewHolder -> {
                val isLastInList = position == itemCount - 1
                val visible = !isLastInList
                holder.setDividerVisible(visible)
            }
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<ListItem>() {
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = when {
            oldItem is ItemSwimAd && newItem is ItemSwimAd -> oldItem.itemAd.adData == newItem.itemAd.adData
            else -> oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = when {
            oldItem is ItemNearestPlacesHeader && newItem is ItemNearestPlacesHeader -> true
            // A place is keyed by its link and by whether it has a temperature, so a place that
            // gains a temperature is treated as removed and re-added rather than changed.
            oldItem is ItemPlace && newItem is ItemPlace -> oldItem.linkUrl == newItem.linkUrl
                    && oldItem.hasTemperature() == newItem.hasTemperature()
            oldItem is ItemSponsorText && newItem is ItemSponsorText -> true
            oldItem is ItemMessage && newItem is ItemMessage -> oldItem.body == newItem.body
            oldItem is ItemSwimAd && newItem is ItemSwimAd -> oldItem.itemAd.adData == newItem.itemAd.adData
            oldItem is ItemNearestPlacesHeaderPlaceholder && newItem is ItemNearestPlacesHeaderPlaceholder -> true
            else -> oldItem == newItem
        }
    }

    companion object {
        private val DIFF = DiffCallback()
    }
}
