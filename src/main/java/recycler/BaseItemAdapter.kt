/*
 * Adapts a list of RecyclerItems. Each item's layoutRes is its view type, the factory creates a
 * holder for that type, and the item then binds itself into that holder. ListAdapter diffs each
 * new list with the given callback.
 */
package recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

// A list adapter for RecyclerItems: the factory makes each holder, the item binds it.
open class BaseItemAdapter(
    private val itemTypeFactory: ItemTypeFactory,
    diffCallback: DiffUtil.ItemCallback<RecyclerItem> = SameItemCallback
) : ListAdapter<RecyclerItem, RecyclerView.ViewHolder>(diffCallback) {

    override fun getItemViewType(position: Int): Int = getItem(position).layoutRes

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        itemTypeFactory.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).bindViewHolder(holder)
    }

    private object SameItemCallback : DiffUtil.ItemCallback<RecyclerItem>() {
        /**
         * Identity here is full equality. An item whose content changes therefore counts as one
         * row removed and another inserted, not as a changed row.
         */
        override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean =
            oldItem.layoutRes == newItem.layoutRes && oldItem == newItem

        @Suppress("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean = oldItem == newItem
    }
}
