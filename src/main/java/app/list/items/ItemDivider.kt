/*
 * Divider-only list item with view type 6. Its bind does nothing, so the divider's visibility is
 * set only through the holder's setDividerVisible.
 */
package app.list.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwimPlacePlaceholderBinding
import viewholder.BaseViewHolder

object ItemDivider : ListItem {

    override val viewType: Int = 6

    override fun bind(holder: RecyclerView.ViewHolder) {
    }

    class DividerViewHolder(val binding: SwimPlacePlaceholderBinding) : BaseViewHolder(binding) {

        /**
         * GONE rather than INVISIBLE, so a hidden divider takes up no space.
         */
        fun setDividerVisible(isVisible: Boolean) {
            binding.placeDivider.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }
}
