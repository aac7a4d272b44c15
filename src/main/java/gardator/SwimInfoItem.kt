/*
 * Shows a single text in a swim list row: the item keeps the string, and its holder writes it to
 * the info text view on each bind.
 */
package gardator

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwimInfoBinding
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

data class ItemSwimInfo(private val information: String) : RecyclerItem {

    @get:LayoutRes
    override val layoutRes: Int get() = R.layout.item_swim_info

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast throws ClassCastException if the adapter supplies a holder of another type.
        bind(holder as SwimInfoViewHolder)
    }

    fun bind(holder: SwimInfoViewHolder) {
        holder.bindInfo(information)
    }

    companion object

    class SwimInfoViewHolder(
        val binding: SwimInfoBinding
    ) : BaseViewHolder(binding) {

        fun bindInfo(info: String) {
            binding.itemSwimInfoText.text = info
        }
    }
}
