/*
 * Describes a tappable row whose label, when tapped, passes the item's deep link string to the
 * callback the item carries.
 */
package golf.details.items

import recycler.RecyclerItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GolfDetailsSeeFullForecastBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R

/**
 * onClicked is a lambda, so data class equality compares it by reference. Two items with the same
 * text and link but different lambda instances are unequal.
 */
data class ItemSeeFullForecast(
    val text: String,
    val deepLink: String,
    val onClicked: (String) -> Unit,
) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_golf_details_see_full_forecast

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as SeeFullForecastViewHolder).bindItem(this)
    }

    companion object

    class SeeFullForecastViewHolder(
        val binding: GolfDetailsSeeFullForecastBinding,
    ) : BaseViewHolder(binding) {

        fun bindItem(item: ItemSeeFullForecast) {
            binding.label.text = item.text

            // The listener is replaced on each bind, so a recycled row invokes the callback and
            // link of the item bound last.
            binding.root.setOnClickListener {
                handleClick(item, it)
            }
        }

        private fun handleClick(item: ItemSeeFullForecast, view: View) {
            item.onClicked.invoke(item.deepLink)
        }
    }
}
