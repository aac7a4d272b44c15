/*
 * Shows a section heading in the more list from a string resource; because this is a data class,
 * two headings with the same titleResId count as equal.
 */
package app.more4

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import androidx.annotation.StringRes
import app.ui.binding.MoreSectionBinding
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

data class ItemSection(
    @StringRes val titleResId: Int
) : RecyclerViewItem<ItemSection.SectionViewHolder> {
    override val layoutRes: Int get() = R.layout.item_more_section

    class SectionViewHolder(val binding: MoreSectionBinding) : BaseViewHolder(binding) {

        fun bindTitle(@StringRes titleResId: Int) {
            binding.text.setText(titleResId)
        }
    }

    override fun bind(holder: SectionViewHolder) {
        holder.bindTitle(titleResId)
    }

    companion object
}
