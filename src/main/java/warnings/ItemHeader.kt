/*
 * Header row for the warnings list that shows a title and an optional subtitle. The subtitle is
 * hidden when it is missing or empty.
 */
package warnings

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import androidx.core.view.isVisible
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R
import app.ui.binding.WarningsHeaderBinding

data class ItemHeader(private val title: String, private val subtitle: String?) : RecyclerViewItem<ItemHeader.HeaderViewHolder> {

    companion object;

    /**
     * True only for a non-null, non-empty subtitle. A subtitle made only of spaces still counts as
     * present.
     */
    private fun hasSubtitle(): Boolean {
        return subtitle != null && subtitle.isNotEmpty()
    }

    override val layoutRes: Int get() = R.layout.item_warnings_header

    override fun bind(holder: HeaderViewHolder) {
        holder.bind(this)
    }

    class HeaderViewHolder(val binding: WarningsHeaderBinding) : BaseViewHolder(binding) {

        fun bind(item: ItemHeader) {
            binding.title.text = item.title
            // Visibility follows hasSubtitle, and the text is still assigned, so a missing
            // subtitle sets null text on the hidden view.
            binding.subtitle.isVisible = item.hasSubtitle()
            binding.subtitle.text = item.subtitle
        }
    }
}
