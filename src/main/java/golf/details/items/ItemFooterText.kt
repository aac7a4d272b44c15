package golf.details.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GolfDetailsFooterTextBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R

data class ItemFooterText(
    private val text: String,
) : RecyclerItem {

    override fun getLayoutResId() = R.layout.item_golf_details_footer_text

    override fun bind(holder: RecyclerView.ViewHolder) {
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
