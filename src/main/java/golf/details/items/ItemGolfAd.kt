/*
 * Wraps an ItemAd so it can sit in this list. It reuses the shared ad layout and hands rendering
 * to the wrapped ad.
 */
package golf.details.items

import recycler.RecyclerItem
import androidx.recyclerview.widget.RecyclerView
import ad.recycler.ItemAd
import se.braleria.weatherapp.R

data class ItemGolfAd(
    val itemAd: ItemAd,
) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_ad

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        itemAd.render(holder as ItemAd.ViewHolder)
    }
}
