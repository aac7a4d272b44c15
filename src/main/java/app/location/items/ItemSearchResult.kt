/*
 * Shows one search result. bind forwards the wrapped SearchUI to the holder, which sets the
 * formatted name and the category icon and makes a tap call the entry's onClick. Unlike the
 * favourite and recent rows, this holder has no divider control.
 */
package app.location.items

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import android.view.View
import app.search2.SearchTextProvider
import app.search2.SearchUI
import app.ui.binding.SearchResultBinding
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import viewholder.BaseViewHolder

data class ItemSearchResult(internal val searchUI: SearchUI) : RecyclerViewItem<ItemSearchResult.SearchResultHolder> {

    override val layoutRes: Int get() = 5

    override fun bind(holder: SearchResultHolder) = holder.bind(searchUI)

    class SearchResultHolder(
        val binding: SearchResultBinding,
        private val searchTextFormatter: SearchTextProvider,
        private val textFormatter: TextFormatter2
    ) : BaseViewHolder(binding) {

        private fun handleClick(searchUI: SearchUI, view: View) {
            searchUI.onClick()
        }

        fun bind(searchUI: SearchUI) = searchUI.run {
            // The name is built by formatSearchText from the row's context and the two formatters
            // injected into the holder.
            binding.searchLocationName.text = this.formatSearchText(binding.root.context, searchTextFormatter, textFormatter)
            binding.searchCategoryIcon.setImageResource(iconResId)
            binding.root.setOnClickListener { handleClick(searchUI, it) }
        }
    }
}
