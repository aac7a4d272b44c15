/*
 * Feeds appearance list items to a RecyclerView. Each item reports its own view type and binds
 * itself into a holder, while holder creation is passed to AppearanceTypeFactory. Lists handed to
 * the adapter are diffed with DIFF to work out which rows changed.
 */
package se.braleria.weatherapp.ui.appearance.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.ui.appearance.adapter.item.AppearanceListItem
import se.braleria.weatherapp.ui.appearance.adapter.item.ItemAppearanceMode

@Factory([AppearanceAdapter::class])
class AppearanceAdapter(
    private val itemTypeFactory: AppearanceTypeFactory
) : ListAdapter<AppearanceListItem, RecyclerView.ViewHolder>(DIFF) {

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).bind(holder)
    }

    /**
     * viewType is the value the item returned from getItemViewType, so the factory must handle
     * every type an item can report.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return itemTypeFactory.onCreateViewHolder(parent, viewType)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<AppearanceListItem>() {
            override fun areContentsTheSame(
                oldItem: AppearanceListItem,
                newItem: AppearanceListItem
            ): Boolean {
                // Relies on the items' equals, so a changed field such as the selected flag shows
                // up as a content change and triggers a rebind.
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: AppearanceListItem,
                newItem: AppearanceListItem
            ): Boolean {
                return when {
                    // Mode items are the same row when their ids match, so a mode whose selection
                    // changed is rebound in place rather than removed and reinserted. Any other
                    // pair must be equal with equal hash codes.
                    oldItem is ItemAppearanceMode && newItem is ItemAppearanceMode ->
                        oldItem.id == newItem.id

                    else ->
                        oldItem == newItem && oldItem.hashCode() == newItem.hashCode()
                }
            }
        }
    }
}
