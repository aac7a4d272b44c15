/*
 * Wraps an ad item for the swim list and passes rendering on to it.
 */
package app.list.items

import androidx.recyclerview.widget.RecyclerView
import ad.recycler.ItemAd
import se.braleria.weatherapp.R

data class ItemSwimAd(
    val itemAd: ItemAd): ListItem {

    /**
     * The view type is the ad layout resource id, not a small constant like the other items.
     */
    override val viewType: Int = R.layout.item_ad

    override fun bind(holder: RecyclerView.ViewHolder) {
        itemAd.render(holder as ItemAd.ViewHolder)
    }
}
