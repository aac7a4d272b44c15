/*
 * Feeds a RecyclerView with golf index items, letting each AdapterItem pick its own layout and
 * bind itself. The layout resource returned by getItemViewType becomes the view type that
 * GolfIndexItemTypeFactory turns into a holder. onBindViewHolder lets the item bind first and then
 * sets place and placeholder dividers from the items around them. The DIFF callback decides which
 * items DiffUtil treats as the same row and when a row's content has changed.
 */
package se.braleria.weatherapp.ui.golf.index.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.golf.index.ItemGolfAd as AdItem
import app.golf.index.AdapterItem
import app.golf.index.ItemMessage as MessageItem
import app.golf.index.ItemNearestPlacesHeader as NearestPlacesHeaderItem
import app.golf.index.ItemNearestPlacesHeaderPlaceholder as NearestPlacesHeaderPlaceholderItem
import app.golf.index.ItemPlace as PlaceItem
import app.golf.index.PlaceholderItem
import app.golf.index.ItemSponsorText as SponsorTextItem
import org.koin.core.annotation.Factory

@Factory(binds = [GolfIndexAdapter::class])
internal class GolfIndexAdapter(
    private val itemTypeFactory: GolfIndexItemTypeFactory,
) : ListAdapter<AdapterItem, RecyclerView.ViewHolder>(DIFF) {

    /**
     * Only place and placeholder holders are touched; any other holder passes through the when
     * unchanged. The outcome depends on neighbouring items, so it is worked out at bind time from
     * the current list.
     */
    private fun toggleDividers(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlaceItem.PlaceViewHolder -> {
                val nextIsAd = with(itemCount) {
                    // If we're the last item, we can't check for following ads.
                    if (position == this - 1) false else getItem(position + 1) is AdItem
                }
                // A place directly followed by an ad hides its divider, so in [Place, Ad, Place]
                // position 0 gets no divider.
                if (nextIsAd) {
                    holder.setPlaceDividerVisible(false)
                    return
                }

                // Otherwise the divider shows only if some place appears anywhere later, not just
                // next. In [Place, Message, Place], position 0 shows it and position 2 hides it.
                // This scans to the end of the list on every bind.
                val anyPlacesBelow = (position + 1 until itemCount).any { getItem(it) is PlaceItem }
                holder.setPlaceDividerVisible(anyPlacesBelow)
            }

            is PlaceholderItem.PlaceholderViewHolder -> {
                // Placeholders hide the divider only when they are the final item in the list.
                val lastPlace = position == itemCount - 1
                holder.setPlaceDividerVisible(!lastPlace)
            }
        }
    }

    /**
     * The item's layout resource is the view type, so it must match a branch in the factory's
     * when.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).layoutRes

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        itemTypeFactory.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).bindViewHolder(holder)

        toggleDividers(holder, position)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<AdapterItem>() {
            override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean =
                when {
                    // Ads are compared by their ad data only.
                    oldItem is AdItem && newItem is AdItem -> {
                        oldItem.itemAd.adData == newItem.itemAd.adData
                    }
                    else -> oldItem == newItem
                }

            override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean =
                when {
                    // Single-instance item types always match each other; the rest match by identifying fields.
                    oldItem is NearestPlacesHeaderItem && newItem is NearestPlacesHeaderItem -> true
                    // Whether weather info is present is part of identity. A place that gains
                    // weather info is therefore handled as a removed row plus a new row, not as a
                    // changed one.
                    oldItem is PlaceItem && newItem is PlaceItem ->
                        oldItem.linkUrl == newItem.linkUrl &&
                                oldItem.hasWeatherInfo() == newItem.hasWeatherInfo()

                    oldItem is SponsorTextItem && newItem is SponsorTextItem -> true
                    oldItem is MessageItem && newItem is MessageItem -> oldItem.body == newItem.body
                    oldItem is AdItem && newItem is AdItem -> oldItem.itemAd.adData == newItem.itemAd.adData
                    oldItem is NearestPlacesHeaderPlaceholderItem && newItem is NearestPlacesHeaderPlaceholderItem -> true
                    else -> oldItem == newItem
                }
        }
    }
}
