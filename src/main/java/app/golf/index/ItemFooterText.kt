/*
 * Shows one footer string in the golf index list; binding hands the stored text to a
 * FooterTextViewHolder, which writes it into the footer text view.
 */
package app.golf.index

import viewholder.BaseViewHolder
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GolfFooterTextBinding
import se.braleria.weatherapp.R

data class ItemFooterText(
    private val text: String
) : AdapterItem {
    @get:LayoutRes
    override val layoutRes: Int
        get() = R.layout.item_golf_index_footer_text

    class FooterTextViewHolder(val binding: GolfFooterTextBinding) : BaseViewHolder(binding) {
        fun bindText(text: String) {
            binding.footerText.text = text
        }
    }

    /**
     * The cast throws ClassCastException unless the holder passed in is a FooterTextViewHolder.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as FooterTextViewHolder).bindText(text)
    }

    companion object
}
