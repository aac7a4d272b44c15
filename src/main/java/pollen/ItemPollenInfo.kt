/*
 * Recycler row that shows one info string in the text view of its layout. Binding casts the holder
 * to PollenInfoViewHolder, so this layout must be created with that holder. The text is set again
 * on every bind.
 */
package pollen

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPollenInfoBinding
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

data class ItemPollenInfo(val infoText: String) : RecyclerItem {
    override val layoutRes: Int get() = R.layout.item_pollen_info
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = bind(holder as PollenInfoViewHolder)
    fun bind(holder: PollenInfoViewHolder) {
        holder.bindInfoText(infoText)
    }

    class PollenInfoViewHolder(val binding: ItemPollenInfoBinding) : BaseViewHolder(binding) {

        fun bindInfoText(infoText: String) {
            binding.text.setText(infoText)
        }
    }

    companion object

}
