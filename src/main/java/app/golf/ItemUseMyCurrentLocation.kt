/*
 * A tappable list row that runs a callback supplied by its creator. bind casts the holder to
 * ItemViewHolder, whose bindItem sends clicks on the root view to the item's onClick.
 */
package app.golf

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.util.text.TextFormatter
import viewholder.BaseViewHolder
import app.ui.binding.ItemGolfBottomSheetUseLocationBinding
import se.braleria.weatherapp.R

data class ItemUseMyCurrentLocation(
    private val onClick: () -> Unit
) : ListItem {

    override fun getLayoutRes() = R.layout.item_golf_bottom_sheet_use_location

    override fun bind(holder: RecyclerView.ViewHolder) {
        (holder as ItemViewHolder).bindItem(item = this)
    }

    companion object

    class ItemViewHolder(
        val binding: ItemGolfBottomSheetUseLocationBinding,
        textFormatter: TextFormatter
    ) : BaseViewHolder(binding) {

        init {
            // The label is shown underlined.
            with(binding.title) {
                // Runs once per holder, underlining the layout's text from 0 to its full length.
                text = textFormatter.underline(
                    text = text,
                    start = 0,
                    end = text.length
                )
            }
        }

        fun bindItem(item: ItemUseMyCurrentLocation) {
            // Replaces any earlier listener, so a recycled holder fires only its latest item's
            // callback.
            binding.root.setOnClickListener { view ->
                handleClick(item, view)
            }
        }

        private fun handleClick(item: ItemUseMyCurrentLocation, view: View) {
            item.onClick.invoke()
        }
    }
}
