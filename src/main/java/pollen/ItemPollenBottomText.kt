/*
 * Recycler row showing a heading and a body taken from a PollenBottomText. bindViewHolder casts
 * the holder to PollenBottomTextViewHolder, so the adapter must pair this layout with that holder
 * type. The holder copies both fields into the binding's heading and body views on every bind.
 */
package pollen

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PollenBottomTextBinding
import app.pollen.sponsor.PollenBottomText
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

data class ItemPollenBottomText(val pollenBottomText: PollenBottomText) : RecyclerItem {
    override val layoutRes: Int get() = R.layout.item_pollen_bottom_text
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = bind(holder as PollenBottomTextViewHolder)
    fun bind(holder: PollenBottomTextViewHolder) {
        holder.bindText(pollenBottomText)
    }

    class PollenBottomTextViewHolder(val binding: PollenBottomTextBinding) : BaseViewHolder(binding) {

        fun bindText(pollenBottomText: PollenBottomText) {
            binding.heading.setText(pollenBottomText.heading)
            binding.body.setText(pollenBottomText.body)
        }
    }

    companion object

}
