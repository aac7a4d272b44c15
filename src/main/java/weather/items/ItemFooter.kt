/*
 * Renders a footer row with one text. bindViewHolder casts the holder to FooterHolder, so a holder
 * of another type throws ClassCastException.
 */
package weather.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WarningsDetailsFooterBinding
import viewholder.BaseViewHolder
import recycler.RecyclerItem

data class ItemFooter(
    val text: String
) : RecyclerItem {
    override val layoutRes = 6
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bind(holder as FooterHolder)
    }

    fun bind(holder: FooterHolder) {
        holder.bindItem(this)
    }

    class FooterHolder(val binding: WarningsDetailsFooterBinding) :
        BaseViewHolder(binding) {

        fun bindItem(item: ItemFooter) {
            // The text is overwritten on every bind, so a recycled footer shows no earlier
            // content.
            binding.text.text = item.text
        }
    }
}
