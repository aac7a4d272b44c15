/*
 * A payment list row showing one plain string; bind casts the holder to the nested ViewHolder,
 * which copies the item's text into its TextView.
 */
package app.payment

import androidx.recyclerview.widget.RecyclerView
import viewholder.BaseViewHolder
import app.ui.binding.PaymentTextBinding
import se.braleria.weatherapp.R

data class ItemText(val text: String): PaymentItem {

    override val layoutId: Int
        get() = R.layout.item_payment_text

    override fun bind(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder).bind(this)
    }

    companion object

    class ViewHolder(val binding: PaymentTextBinding): BaseViewHolder(binding) {

        fun bind(item: ItemText) {
            binding.textView.text = item.text
        }
    }
}
