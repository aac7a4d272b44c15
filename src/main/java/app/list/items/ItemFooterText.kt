/*
 * Footer list item with view type 1 that writes a fixed string into its holder's text view.
 */
package app.list.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwimIndexFooterTextBinding
import viewholder.BaseViewHolder

data class ItemFooterText(
    val text: String
) : ListItem {

    override val viewType: Int = 1

    /**
     * This cast throws if the adapter pairs view type 1 with another holder class.
     */
    override fun bind(holder: RecyclerView.ViewHolder) {
        (holder as FooterTextViewHolder).bindText(text)
    }

    class FooterTextViewHolder(val binding: SwimIndexFooterTextBinding): BaseViewHolder(binding) {

        fun bindText(text: String) {
            binding.footerText.text = text
        }
    }
}
