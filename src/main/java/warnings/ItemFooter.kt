/*
 * Footer row for the warnings list that shows an optional update time above the footer text, in
 * one label.
 */
package warnings

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R
import app.ui.binding.WarningsFooterBinding

data class ItemFooter(val updatedAt: String, val footerText: String) : RecyclerViewItem<ItemFooter.FooterViewHolder> {

    companion object;

    override val layoutRes: Int get() = R.layout.item_warnings_footer

    override fun bind(holder: FooterViewHolder) {
        holder.bind(this)
    }

    class FooterViewHolder(val binding: WarningsFooterBinding) : BaseViewHolder(binding) {

        fun bind(item: ItemFooter) {
            // When updatedAt is empty, only footerText is shown. Otherwise a blank line separates
            // the two, e.g. "A" and "B" give "A\n\nB". trim() removes the trailing separator when
            // footerText is empty, so "A" and "" give "A".
            binding.copyrightLabel.text = buildString {
                if (item.updatedAt.isNotEmpty()) {
                    append(item.updatedAt)
                    append("\n\n")
                }
                append(item.footerText)

            }.trim()
        }
    }
}
