package warnings

import base.BaseViewHolder
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import app.ui.binding.WarningsFooterBinding

data class ItemFooter(val updatedAt: String, val footerText: String) : RecyclerItem<ItemFooter.FooterViewHolder> {

    companion object

    override fun layoutRes(): Int = R.layout.item_warnings_footer

    override fun bind(holder: FooterViewHolder) {
        holder.bind(this)
    }

    class FooterViewHolder(override val binding: WarningsFooterBinding) : BaseViewHolder(binding) {

        fun bind(item: ItemFooter) {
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
