/*
 * Days list adapter whose diff treats two rows as the same item when their layout resource
 * matches, and as unchanged only when the items are equal.
 */
package se.braleria.weatherapp.ui.days.adapter

import androidx.recyclerview.widget.DiffUtil
import org.koin.core.annotation.Factory
import recycler.BaseItemAdapter
import recycler.RecyclerItem

@Factory(binds = [DaysAdapter::class])
class DaysAdapter(
    itemsFactory: DaysItemTypeFactory
) : BaseItemAdapter(
    itemsFactory,
    object : DiffUtil.ItemCallback<RecyclerItem>() {
        override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem) =
            oldItem.layoutRes == newItem.layoutRes

        override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem) =
            oldItem == newItem
    }
)
