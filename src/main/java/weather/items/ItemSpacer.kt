/*
 * A stateless spacer row. It is a single object, so every list position using it holds the same
 * instance, and binding sets nothing on the view.
 */
package weather.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemWarningsDetailsDividerBinding
import viewholder.BaseViewHolder
import recycler.RecyclerItem

object ItemSpacer : RecyclerItem {
    override val layoutRes: Int = 3

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bind(holder as SpacerHolder)
    }

    fun bind(holder: SpacerHolder) {
        // Nothing to bind for spacer
    }

    class SpacerHolder(private val binding: ItemWarningsDetailsDividerBinding) :
        BaseViewHolder(binding)
}
