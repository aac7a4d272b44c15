/*
 * Shows a list of RecyclerItem entries in which each item supplies its own view type and binds its
 * own data, while view holders are built by the injected ArticleItemTypeFactory. When a new list
 * is submitted, DiffCallback compares it with the old one. Items match only when they are equal.
 * For two categories items, the callback builds a CategoriesPayload from the new item's
 * categories. The three-argument onBindViewHolder hands that payload to a CategoriesViewHolder
 * instead of doing a full bind.
 */
package se.braleria.weatherapp.ui.article.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.ui.items2.ItemCategories

import org.koin.core.annotation.Factory

import recycler.RecyclerItem

@Factory(binds = [ArticleAdapter::class])
class ArticleAdapter(
    private val itemTypeFactory: ArticleItemTypeFactory,
) : ListAdapter<RecyclerItem, RecyclerView.ViewHolder>(DiffCallback) {
    /**
     * The view type comes from the item itself, so it must be one of the keys handled by
     * ArticleItemTypeFactory.onCreateViewHolder, or creating the holder throws.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).layoutRes
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).bindViewHolder(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return itemTypeFactory.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind: super routes it to the two-argument
        // onBindViewHolder. A non-empty payload for any other holder type does nothing.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (holder is ItemCategories.CategoriesViewHolder) {
            (payloads.last() as? CategoriesPayload)?.let {
                // Only the last payload is used, because it carries the newest category list.
                // Earlier payloads from the same frame are dropped.
                holder.bindCategories(it.categories)
            }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<RecyclerItem>() {
        override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean =
            oldItem.isSameItem(newItem)

        override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean =
            oldItem.isSameContent(newItem)

        override fun getChangePayload(oldItem: RecyclerItem, newItem: RecyclerItem): Any? =
            oldItem.changePayloadFor(newItem)

        /**
         * Identity is plain equals(), so an item whose equality covers its data is a different
         * item once that data changes.
         */
        private fun RecyclerItem.isSameItem(other: RecyclerItem) = this == other

        // Categories items are updated in place through a payload instead of being rebound
        private fun RecyclerItem.isSameContent(other: RecyclerItem) =
            if (this is ItemCategories && other is ItemCategories) true
            else isSameItem(other) && hashCode() == other.hashCode()

        /**
         * Only two categories items carry a payload.
         */
        private fun RecyclerItem.changePayloadFor(other: RecyclerItem): Any? =
            if (this is ItemCategories && other is ItemCategories)
                CategoriesPayload(other.categories)
            else null
    }

    /**
     * A data class, so two payloads with equal category lists compare equal.
     */
    private data class CategoriesPayload(val categories: List<RecyclerItem>)
}
