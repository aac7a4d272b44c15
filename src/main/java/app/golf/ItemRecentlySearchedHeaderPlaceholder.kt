/*
 * Builds a header row from a fixed layout with no data. As an object it has a single shared
 * instance, and bind does nothing because there is nothing to fill.
 */
package app.golf

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GolfBottomSheetRsHeaderPlaceholderBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R

internal object ItemRecentlySearchedHeaderPlaceholder : ListItem {

    override fun getLayoutRes() = R.layout.item_golf_bottom_sheet_rs_header_placeholder

    @Suppress("UNUSED_PARAMETER") // Has to stay at overriding.
    override fun bind(holder: RecyclerView.ViewHolder) {}

    class ItemRecentlySearchedHeaderPlaceholderViewHolder(
        private val binding: GolfBottomSheetRsHeaderPlaceholderBinding
    ) : BaseViewHolder(binding)
}
