/*
 * Stands in for the nearest places header with a fixed layout, so binding does nothing and the
 * holder only keeps the inflated binding.
 */
package app.golf.index

import viewholder.BaseViewHolder
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GolfIndexNearestPlacesHeaderPlaceholderBinding
import se.braleria.weatherapp.R

data object ItemNearestPlacesHeaderPlaceholder : AdapterItem {
    @get:LayoutRes
    override val layoutRes: Int
        get() = R.layout.item_golf_index_nearest_places_header_placeholder

    /**
     * There is nothing to bind, since the layout has no item-specific content.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {}

    class NearestPlacesHeaderPlaceholderViewHolder(
        private val binding: GolfIndexNearestPlacesHeaderPlaceholderBinding
    ) : BaseViewHolder(binding)
}
