package app.location.items

import android.view.View
import app.search2.SearchTextProvider
import app.search2.SearchUI
import app.ui.binding.SearchResultBinding
import formatting.TextFormatter2
import recycler.RecyclerItem
import viewholder.BaseViewHolder

data class ItemSearchResult(internal val searchUI: SearchUI) : RecyclerItem<ItemSearchResult.SearchResultHolder> {

    override fun getViewType() = 5

    override fun bindViewHolder(holder: SearchResultHolder) = holder.bind(searchUI)

    class SearchResultHolder(
        override val binding: SearchResultBinding,
        private val searchTextFormatter: SearchTextProvider,
        private val textFormatter: TextFormatter2
    ) : BaseViewHolder(binding) {

        private fun handleClick(searchUI: SearchUI, view: View) {
            searchUI.onClick()
        }

        fun bind(searchUI: SearchUI) = searchUI.run {
            binding.locationName.text = this.formatSearchText(binding.root.context, searchTextFormatter, textFormatter)
            binding.categoryIcon.setImageResource(iconResId)
            binding.root.setOnClickListener { handleClick(searchUI, it) }
        }
    }
}
