/*
 * Shows one recent search entry. bind forwards the wrapped SearchUI to the holder, which formats
 * the name text, sets the category icon and routes a tap to the entry's onClick. The holder takes
 * the two formatters in its constructor.
 */
package app.location.items

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import android.view.View
import app.search2.SearchTextProvider
import app.search2.SearchUI
import app.ui.binding.ItemSearchRecentBinding
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import viewholder.BaseViewHolder

data class ItemSearchRecent(internal val searchUI: SearchUI) : RecyclerViewItem<ItemSearchRecent.SearchRecentHolder> {
    override val layoutRes: Int get() = 4

    override fun bind(holder: SearchRecentHolder) = holder.bind(searchUI)

    class SearchRecentHolder(
        val binding: ItemSearchRecentBinding,
        private val searchTextFormatter: SearchTextProvider,
        private val textFormatter: TextFormatter2
    ) : BaseViewHolder(binding) {

        private fun handleClick(searchUI: SearchUI, view: View) {
            searchUI.onClick()
        }

        fun bind(searchUI: SearchUI) = searchUI.run {
            // The text comes from formatSearchText, using the row's context plus both formatters.
            binding.searchLocationName.text = this.formatSearchText(binding.root.context, searchTextFormatter, textFormatter)
            binding.searchCategoryIcon.setImageResource(iconResId)
            binding.root.setOnClickListener { handleClick(searchUI, it) }
        }

        // Nothing in bind sets the divider visible again, so hiding it lasts across later binds of
        // the same holder.
        fun hideRecentDivider() {
            binding.divider.visibility = View.GONE
        }
    }
}
