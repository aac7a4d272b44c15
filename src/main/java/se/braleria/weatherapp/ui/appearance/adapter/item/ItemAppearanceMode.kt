/*
 * Represents one appearance mode as a list row and binds it into its view holder. The holder shows
 * the label, the subtitle and the checkbox state, and passes clicks back to the item's callback.
 */
package se.braleria.weatherapp.ui.appearance.adapter.item

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AppearanceModeBinding
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

/** An appearance mode row: its label, an optional subtitle and whether it is the chosen mode. */
data class ItemAppearanceMode(
    val modeId: Int,
    val label: String,
    val subtitle: String,
    val isSelected: Boolean,
    val onItemClicked: (ItemAppearanceMode) -> Unit,
) : AppearanceListItem {
    val id: Int get() = modeId

    override fun viewType(): Int = AppearanceListItem.ItemType.APPEARANCE_MODE.viewType()

    /**
     * The cast holds only if the adapter built this holder for the APPEARANCE_MODE view type; any
     * other holder throws ClassCastException.
     */
    override fun bind(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder).bind(this)
    }

    class ViewHolder(val binding: AppearanceModeBinding) : BaseViewHolder(binding) {
        fun bind(item: ItemAppearanceMode) {
            binding.title.text = item.label
            binding.subtitle.text = item.subtitle
            binding.subtitle.isVisible = item.subtitle.isNotEmpty()
            binding.checkboxImage.setImageResource(
                if (item.isSelected) R.drawable.ic_custom_checkbox_on else R.drawable.ic_custom_checkbox_off
            )
            // The listener is set again on every bind, so a recycled row reports the item it shows
            // now.
            binding.root.setOnClickListener { item.onItemClicked(item) }
        }
    }
}
