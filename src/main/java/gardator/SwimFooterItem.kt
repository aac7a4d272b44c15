/*
 * Supplies a footer row that shows only its layout, with a holder that keeps the binding and
 * nothing else.
 */
package gardator

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSwimFooterBinding
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

class SwimFooterItem : RecyclerItem {
    @get:LayoutRes
    override val layoutRes: Int get() = R.layout.item_swim_footer

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bind(holder as SwimFooterViewHolder)
    }

    /**
     * Nothing to set, because the footer layout has no data to fill.
     */
    fun bind(holder: SwimFooterViewHolder) {}

    companion object

    class SwimFooterViewHolder(
        val binding: ItemSwimFooterBinding,
    ) : BaseViewHolder(binding)
}
