/*
 * Header row for nearby places with view type 3. It shows a title and a place name, optionally
 * with a location icon, and forwards taps on the edit view to the item's callback. The fields are
 * private, but the nested holder can still read them.
 */
package app.list.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwimIndexNearestPlacesHeaderBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R

data class ItemNearestPlacesHeader(
    private val title: String,
    private val placeName: String,
    private val isLocationIconVisible: Boolean,
    private val onEditLocationClick: () -> Unit
) : ListItem {

    override val viewType: Int = 3

    override fun bind(holder: RecyclerView.ViewHolder) {
        (holder as NearestPlacesHeaderViewHolder).bind(this)
    }

    class NearestPlacesHeaderViewHolder(
        val binding: SwimIndexNearestPlacesHeaderBinding
    ) : BaseViewHolder(binding) {

        @Suppress("UNUSED_PARAMETER")
        private fun onLocationIconClick(
            item: ItemNearestPlacesHeader,
            view: View
        ) {
            item.onEditLocationClick()
        }

        fun bind(item: ItemNearestPlacesHeader) {
            binding.swimIndexNearestPlaceHeader.text = item.title
            binding.swimIndexNearestPlaceName.text = item.placeName
            // The icon goes in the end (third) drawable slot. Resource id 0 clears it, so a
            // recycled holder drops an icon left over from an earlier item.
            binding.swimIndexNearestPlaceName.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (item.isLocationIconVisible) {
                    R.drawable.ic_location
                } else {
                    0
                },
                0
            )
            // The listener is set again on every bind, so a reused holder always calls the
            // callback of the item it is currently showing.
            binding.swimIndexNearestPlaceEdit.setOnClickListener {
                onLocationIconClick(item, it)
            }
        }
    }
}
