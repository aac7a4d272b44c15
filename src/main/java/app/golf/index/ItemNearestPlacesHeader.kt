/*
 * Renders the heading above the nearest places list. It shows a title, the current place name with
 * an optional location icon, and an edit control that calls the lambda supplied by the caller.
 * Binding passes the whole item to NearestPlacesHeaderViewHolder.
 */
package app.golf.index

import viewholder.BaseViewHolder
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GolfNearestPlacesHeaderBinding
import se.braleria.weatherapp.R

data class ItemNearestPlacesHeader(
    private val title: String,
    private val placeName: String,
    private val isLocationIconVisible: Boolean,
    private val onEditLocationClick: () -> Unit
) : AdapterItem {
    @get:LayoutRes
    override val layoutRes: Int
        get() = R.layout.item_golf_index_nearest_places_header

    class NearestPlacesHeaderViewHolder(val binding: GolfNearestPlacesHeaderBinding) : BaseViewHolder(binding) {
        fun bind(item: ItemNearestPlacesHeader) {
            binding.nearestPlaceHeader.text = item.title
            binding.nearestPlaceName.text = item.placeName
            // Drawable ids go in the order left, top, right, bottom, and 0 means none, so only the
            // right-hand icon toggles. Passing 0 when the icon is hidden clears any icon a
            // recycled view still shows.
            binding.nearestPlaceName.setCompoundDrawablesWithIntrinsicBounds(
                0, 0,
                if (item.isLocationIconVisible) R.drawable.ic_location else 0,
                0
            )
            binding.nearestPlaceEdit.setOnClickListener { item.onEditLocationClick.invoke() }
        }
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as NearestPlacesHeaderViewHolder).bind(this)
    }

    companion object
}
