/*
 * Placeholder for the nearby-places header with view type 4. It has no data, and its bind leaves
 * the inflated layout unchanged.
 */
package app.list.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwimIndexNearestPlacesHeaderPlaceholderBinding
import viewholder.BaseViewHolder

data object ItemNearestPlacesHeaderPlaceholder : ListItem {

    override val viewType: Int = 4

    override fun bind(holder: RecyclerView.ViewHolder) {
    }

    class PlaceholderViewHolder(
        val binding: SwimIndexNearestPlacesHeaderPlaceholderBinding
    ) : BaseViewHolder(binding)
}
