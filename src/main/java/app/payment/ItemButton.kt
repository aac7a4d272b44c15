/*
 * A payment list row with one button; bind hands the holder to the nested ViewHolder, which sets
 * the label and forwards taps to onClicked.
 */
package app.payment

import androidx.recyclerview.widget.RecyclerView
import viewholder.BaseViewHolder
import app.ui.binding.PaymentButtonBinding
import se.braleria.weatherapp.R

data class ItemButton(val text: String, val onClicked: () -> Unit): PaymentItem {

    override val layoutId: Int
        get() = R.layout.item_payment_button

    /**
     * The cast requires a holder built for this item; any other holder type throws
     * ClassCastException.
     */
    override fun bind(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder).bind(this)
    }

    companion object

    class ViewHolder(val binding: PaymentButtonBinding): BaseViewHolder(binding) {

        fun bind(item: ItemButton) {
            binding.button.text = item.text
            binding.button.setOnClickListener { item.onClicked() }
        }
    }
}
