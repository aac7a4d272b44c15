/*
 * Describes an empty hourly row with an optional top space and bottom divider. Its holder sets
 * both on every bind, so a recycled view does not carry settings from an earlier item. By default
 * there is no top space and the divider is shown.
 */
package golf.details.items

import recycler.RecyclerItem
import androidx.core.view.isGone
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GolfDetailsHourPlaceholderBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

data class ItemHourPlaceholder(
    val includeTopSpace: Boolean = false,
    val showBottomDivider: Boolean = true,
) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_golf_details_hour_placeholder

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as HourPlaceholderViewHolder).bindItem(this)
    }

    companion object

    class HourPlaceholderViewHolder(
        val binding: GolfDetailsHourPlaceholderBinding,
        private val resourcesProvider: ResourcesProvider,
    ) : BaseViewHolder(binding) {

        fun bindItem(item: ItemHourPlaceholder) {
            // With includeTopSpace, the top padding is the pixel value dpToPx returns for 64.
            // Otherwise it is set back to 0, which clears padding left from an earlier bind.
            val topPadding = if (item.includeTopSpace) resourcesProvider.dpToPx(64) else 0

            // updatePadding changes only the top edge. Left, right and bottom keep their current
            // values.
            binding.root.updatePadding(
                top = topPadding,
            )

            binding.placeDivider.isGone = !item.showBottomDivider
        }
    }
}
