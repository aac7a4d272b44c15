/*
 * Shows a list of PaymentItem values in a RecyclerView and diffs each newly submitted list against
 * the previous one. Each item's layoutId serves as its view type. The injected PaymentTypeFactory
 * turns that view type into a holder, and the item then binds itself into that holder. The shared
 * DIFF callback decides which items are the same entry across lists.
 */
package se.braleria.weatherapp.ui.payment.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.annotation.Factory
import app.payment.ItemButton
import app.payment.ItemOption
import app.payment.PaymentItem

@Factory(binds = [PaymentAdapter::class])
class PaymentAdapter constructor(
        private val itemTypeFactory: PaymentTypeFactory
) : ListAdapter<PaymentItem, RecyclerView.ViewHolder>(PaymentAdapter.DIFF) {

    /**
     * Because the view type is the layout id, every layoutId an item can report must be handled by
     * PaymentTypeFactory, which throws for any other.
     */
    override fun getItemViewType(position: Int) = getItem(position).layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            itemTypeFactory.onCreateViewHolder(parent, viewType)

    /**
     * The item binds itself, so the holder made for its layoutId must be the kind that item
     * expects.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = getItem(position).bind(holder)

    private class ItemDiffCallback : DiffUtil.ItemCallback<PaymentItem>() {

        // Plain equality of the two items.
        override fun areContentsTheSame(oldItem: PaymentItem, newItem: PaymentItem): Boolean {
            return oldItem == newItem
        }

        // Options match by id, buttons always match, anything else by equality and hash code.
        override fun areItemsTheSame(oldItem: PaymentItem, newItem: PaymentItem): Boolean =
                when {
                    oldItem is ItemOption && newItem is ItemOption -> (oldItem.id == newItem.id)
                    // Any two buttons count as the same entry, so an edited button is updated in
                    // place rather than removed and reinserted.
                    oldItem is ItemButton && newItem is ItemButton -> true
                    else -> oldItem == newItem && oldItem.hashCode() == newItem.hashCode()
                }
    }

    companion object {
        /**
         * One stateless callback serves every adapter instance.
         */
        private val DIFF = ItemDiffCallback()
    }
}
