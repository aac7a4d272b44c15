/*
 * Adds a static header row to the travel detail list; the item binds no data, and its view holder
 * only wraps the inflated binding.
 */
package travel.item

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTravelDetailHeaderBinding
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

class TravelDetailHeaderItem : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_travel_detail_header

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // The header layout is static, nothing to bind
    }

    companion object

    class TravelDetailHeaderViewHolder(
        private val binding: ItemTravelDetailHeaderBinding
    ) : BaseViewHolder(binding)
}
