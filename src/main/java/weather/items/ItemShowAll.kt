/*
 * Displays a row whose whole root view is clickable. A click runs the onClick lambda stored in the
 * item, with no arguments.
 */
package weather.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WarningsDetailsShowAllBinding
import viewholder.BaseViewHolder
import recycler.RecyclerItem

data class ItemShowAll(val onClick: () -> Unit) : RecyclerItem {
    override val layoutRes = 9

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bind(holder as ShowAllHolder)
    }

    fun bind(holder: ShowAllHolder) {
        holder.bindItem(this)
    }

    class ShowAllHolder(val binding: WarningsDetailsShowAllBinding) : BaseViewHolder(binding) {

        private fun invokeOnClick(item: ItemShowAll, view: View) {
            item.onClick()
        }

        fun bindItem(item: ItemShowAll) {
            // Reassigned on every bind, so a recycled holder invokes the lambda of the item it now
            // shows.
            binding.root.setOnClickListener { view -> invokeOnClick(item, view) }
        }
    }
}
