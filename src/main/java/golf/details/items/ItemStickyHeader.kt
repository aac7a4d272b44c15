/*
 * Describes a header row with a date and temperature, feels-like, precipitation and wind strings.
 * Unlike the other rows, it is bound through a holder derived from HeaderViewHolder, which takes
 * the root view, rather than from BaseViewHolder.
 */
package golf.details.items

import recycler.RecyclerItem
import androidx.recyclerview.widget.RecyclerView
import app.header.HeaderViewHolder
import app.ui.binding.GolfHourStickyHeaderBinding
import se.braleria.weatherapp.R

data class ItemStickyHeader(
    val date: String,
    val temperature: String,
    val feelsLike: String,
    val precipitation: String,
    val wind: String,
) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_golf_details_hour_sticky_header

    /**
     * The holder must be this item's nested ViewHolder, or the cast throws ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder).bindItem(this)
    }

    companion object;

    data class ViewHolder(
        private val binding: GolfHourStickyHeaderBinding,
    ) : HeaderViewHolder(binding.root) {

        fun bindItem(item: ItemStickyHeader) {
            binding.stickyDate.text = item.date
            binding.temperature.text = item.temperature
            binding.feelsLike.text = item.feelsLike
            binding.precipitation.text = item.precipitation
            binding.windSpeed.text = item.wind
        }

        /**
         * The date-only bind inherited from HeaderViewHolder does nothing here. Only bindItem
         * fills the views.
         */
        override fun bind(date: String?) = Unit
    }
}
