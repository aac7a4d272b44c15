/*
 * Supplies one shared, stateless row that only names its placeholder layout. There is no data to
 * bind, so the view shows the layout exactly as inflated.
 */
package golf.details.items

import recycler.RecyclerItem
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GolfDetailsHourHeaderPlaceholderBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R

object HourHeaderPlaceholderItem : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_golf_details_hour_header_placeholder

    /**
     * Does nothing and never casts the holder, so any holder type is accepted.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = Unit

    class HourHeaderPlaceholderViewHolder(
        private val binding: GolfDetailsHourHeaderPlaceholderBinding,
    ) : BaseViewHolder(binding)
}
