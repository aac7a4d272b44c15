/*
 * Shows one favourite search entry. bind hands the wrapped SearchUI to the holder, which sets the
 * name text through formatSearchText, sets the category icon and makes a tap call the entry's
 * onClick. The two formatters come into the holder's constructor, not from the item.
 */
package app.location.items

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import android.view.View
import app.search2.SearchTextProvider
import app.search2.SearchUI
import app.ui.binding.SearchFavouriteBinding
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import viewholder.BaseViewHolder

data class ItemSearchFavourite(internal val searchUI: SearchUI) : RecyclerViewItem<ItemSearchFavourite.SearchFavouriteHolder> {
    override val layoutRes: Int get() = 7

    override fun bind(holder: SearchFavouriteHolder) = holder.bind(searchUI)

    class SearchFavouriteHolder(
        val binding: SearchFavouriteBinding,
        private val searchTextFormatter: SearchTextProvider,
        private val textFormatter: TextFormatter2
    ) : BaseViewHolder(binding) {

        private fun handleClick(searchUI: SearchUI, view: View) {
            searchUI.onClick()
        }

        fun bind(searchUI: SearchUI) = searchUI.run {
            // formatSearchText gets the row's own context along with both formatters.
            binding.locationName.text = this.formatSearchText(binding.root.context, searchTextFormatter, textFormatter)
            binding.categoryIcon.setImageResource(iconResId)
            binding.root.setOnClickListener { handleClick(searchUI, it) }
        }

        // bind never makes the divider visible again, so once this is called on a holder, a later
        // bind on a reused holder keeps it hidden.
        fun hideRecentDivider() {
            binding.divider.visibility = View.GONE
        }
    }

}
