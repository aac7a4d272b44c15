/*
 * Shows a string resource as a section title of the more menu; the item holds only the resource
 * id.
 */
package moreitems

import app.ui.binding.MoreSectionBinding
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import viewholder.BaseViewHolder

/** A section title row of the more menu. */
data class SectionHeader(val titleRes: Int) : RecyclerViewItem<MoreSectionViewHolder> {
    override val layoutRes: Int get() = R.layout.item_more_section

    override fun bind(holder: MoreSectionViewHolder) {
        // The Int overload of setText looks up the string resource, so titleRes must be a string
        // id, not a number to print.
        holder.binding.text.setText(titleRes)
    }
}

class MoreSectionViewHolder(val binding: MoreSectionBinding) : BaseViewHolder(binding)
