/*
 * A payment list row with a header and a variable number of text rows, inflated into a container
 * each time the item is bound.
 */
package app.payment

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import viewholder.BaseViewHolder
import app.ui.binding.PaymentTextListBinding
import se.braleria.weatherapp.R

data class ItemTextList(val headerText: String, val listTexts: List<String>): PaymentItem {

    override val layoutId: Int
        get() = R.layout.item_payment_text_list

    override fun bind(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder).bind(this)
    }

    companion object

    class ViewHolder(val binding: PaymentTextListBinding): BaseViewHolder(binding) {

        fun bind(item: ItemTextList) {
            binding.header.text = item.headerText
            // A recycled holder keeps its previous rows, so the container is cleared first;
            // otherwise rows would pile up on each bind.
            binding.container.removeAllViews()
            item.listTexts.forEach { rowText ->
                LayoutInflater.from(binding.root.context).inflate(R.layout.item_payment_text_list_row, binding.container, false).apply {
                    // A row layout without this id is still added, just with no text set.
                    findViewById<TextView>(R.id.item_text_list_row_text)?.text = rowText
                }.also { binding.container.addView(it) }
            }
        }
    }
}
