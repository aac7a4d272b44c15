package golf.details.items

import androidx.recyclerview.widget.RecyclerView
import ad.recycler.ItemAd
import se.braleria.weatherapp.R

data class ItemGolfAd(
    val itemAd: ItemAd,
) : RecyclerItem {

    override fun getLayoutResId() = R.layout.item_ad

    override fun bind(holder: RecyclerView.ViewHolder) {
        itemAd.render(holder as ItemAd.ViewHolder)
    }
}
