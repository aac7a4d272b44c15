/*
 * Puts an ItemAd into the golf list using the item_ad layout; binding casts the holder to
 * ItemAd.ViewHolder and lets the ad render itself.
 */
package app.golf.index

import ad.recycler.ItemAd
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.R

data class ItemGolfAd(
    val itemAd: ItemAd
) : AdapterItem {
    @get:LayoutRes
    override val layoutRes: Int
        get() = R.layout.item_ad

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        itemAd.render(holder as ItemAd.ViewHolder)
    }
}
