package app.list.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwimIndexNearestPlacesHeaderPlaceholderBinding
import app.ui.base.BaseViewHolder

data object ItemNearestPlacesHeaderPlaceholder : ListItem {

    override val viewType: Int = 4

    override fun bind(holder: RecyclerView.ViewHolder) {
    }

    class PlaceholderViewHolder(
        val binding: SwimIndexNearestPlacesHeaderPlaceholderBinding
    ) : BaseViewHolder(binding)
}
