package app.location.items

import android.view.View
import app.search2.SearchTextProvider
import app.search2.SearchUI
import app.ui.binding.ItemSearchRecentBinding
import formatting.TextFormatter2
import recycler.RecyclerItem
import viewholder.BaseViewHolder

data class ItemSearchRecent(internal val searchUI: SearchUI) : RecyclerItem<ItemSearchRecent.SearchRecentHolder> {
    override fun getViewType() = 4

    override fun bindViewHolder(holder: SearchRecentHolder) = holder.bind(searchUI)

    class SearchRecentHolder(
        override val binding: ItemSearchRecentBinding,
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

        fun hideRecentDivider() {
            binding.itemSearchRecentDivider.visibility = View.GONE
        }
    }
}
