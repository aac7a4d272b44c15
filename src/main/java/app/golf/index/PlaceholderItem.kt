/*
 * A single shared placeholder row for a golf place with fixed content, so binding does nothing.
 * Only its divider can change, through setPlaceDividerVisible on the holder.
 */
package app.golf.index

import viewholder.BaseViewHolder
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GolfIndexPlacePlaceholderBinding
import se.braleria.weatherapp.R

object PlaceholderItem : AdapterItem {
    @get:LayoutRes
    override val layoutRes: Int
        get() = R.layout.item_golf_index_place_placeholder

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {}

    class PlaceholderViewHolder(
        val binding: GolfIndexPlacePlaceholderBinding
    ) : BaseViewHolder(binding) {
        /**
         * Setting this to false hides the divider with GONE.
         */
        fun setPlaceDividerVisible(isVisible: Boolean) {
            binding.divider.isVisible = isVisible
        }
    }
}
