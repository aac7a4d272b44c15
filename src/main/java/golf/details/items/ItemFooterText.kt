/*
 * Holds a single footer string and, when bound, writes it into the footer text view of a
 * FooterTextViewHolder.
 */
package golf.details.items

import recycler.RecyclerItem
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GolfDetailsFooterTextBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R

data class ItemFooterText(
    private val text: String,
) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_golf_details_footer_text

    /**
     * The holder must be a FooterTextViewHolder, or the cast throws ClassCastException. As a data
     * class, two footers with equal text compare equal.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as FooterTextViewHolder).bindText(text)
    }

    companion object

    class FooterTextViewHolder(
        val binding: GolfDetailsFooterTextBinding,
    ) : BaseViewHolder(binding) {

        fun bindText(text: String) {
            binding.footerText.setText(text)
        }
    }
}
