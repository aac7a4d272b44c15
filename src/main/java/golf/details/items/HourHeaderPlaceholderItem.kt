package golf.details.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GolfDetailsHourHeaderPlaceholderBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R

object HourHeaderPlaceholderItem : RecyclerItem {

    override fun getLayoutResId() = R.layout.item_golf_details_hour_header_placeholder

    override fun bind(holder: RecyclerView.ViewHolder) = Unit

    class HourHeaderPlaceholderViewHolder(
        private val binding: GolfDetailsHourHeaderPlaceholderBinding,
    ) : BaseViewHolder(binding)
}
