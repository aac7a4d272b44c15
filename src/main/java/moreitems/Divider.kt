/*
 * A fixed row of the more menu: it names a layout and binds nothing, and its holder only wraps the
 * inflated binding.
 */
package moreitems

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MoreDividerBinding
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import viewholder.BaseViewHolder

/** The line between two rows of the more menu. */
data object Divider : RecyclerViewItem<RecyclerView.ViewHolder> {
    override val layoutRes: Int get() = R.layout.item_more_divider

    /**
     * Nothing in the layout varies, so any holder is left as it is.
     */
    override fun bind(holder: RecyclerView.ViewHolder) = Unit
}

class MoreDividerViewHolder(binding: MoreDividerBinding) : BaseViewHolder(binding)
