/*
 * Builds a data-less place row as a single shared object whose bind does nothing. Its view holder
 * can show or hide the divider the same way the real place row's holder does.
 */
package app.golf

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemGolfBottomSheetRegularPlacePlaceholderBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R

internal object ItemRegularPlacePlaceholder : ListItem {

    override fun getLayoutRes() = R.layout.item_golf_bottom_sheet_regular_place_placeholder

    @Suppress("UNUSED_PARAMETER") // Has to stay at overriding.
    override fun bind(holder: RecyclerView.ViewHolder) {}

    class ItemRegularPlacePlaceholderViewHolder(
        val binding: ItemGolfBottomSheetRegularPlacePlaceholderBinding
    ) : BaseViewHolder(binding) {

        fun setDividerVisible(visible: Boolean) {
            // GONE also frees the space the divider took up.
            binding.placeDivider.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
