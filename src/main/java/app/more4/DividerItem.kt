/*
 * Provides a divider row for the more list that has no data, so one shared object serves every
 * position and its bind does nothing.
 */
package app.more4

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import app.ui.binding.MoreDividerBinding
import se.braleria.weatherapp.R
import viewholder.BaseViewHolder

object DividerItem : RecyclerViewItem<DividerItem.DividerViewHolder> {
    override val layoutRes: Int get() = R.layout.item_more_divider

    class DividerViewHolder(private val dividerBinding: MoreDividerBinding) : BaseViewHolder(dividerBinding)

    override fun bind(holder: DividerViewHolder) {
        // Nothing to do.
    }
}
