/*
 * Builds the header row of the recently searched list. It shows a heading and an underlined clear
 * button whose click runs the item's clear callback. Unlike the other rows, its view holder needs
 * a TextFormatter passed in at construction to style the button text.
 */
package app.golf

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemGolfBottomSheetRsHeaderBinding
import viewholder.BaseViewHolder
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.text.TextFormatter

internal data class ItemRecentlySearchedHeader(
    val heading: String,
    val clearButtonText: String,
    val onClearClick: () -> Unit
) : ListItem {

    override fun getLayoutRes() = R.layout.item_golf_bottom_sheet_rs_header

    override fun bind(holder: RecyclerView.ViewHolder) =
        (holder as ItemRecentlySearchedHeaderViewHolder).bind(this)


    companion object

    class ItemRecentlySearchedHeaderViewHolder(
        val binding: ItemGolfBottomSheetRsHeaderBinding,
        private val textFormatter: TextFormatter
    ) : BaseViewHolder(binding) {

        fun bind(item: ItemRecentlySearchedHeader) {
            binding.headerTitle.text = item.heading
            binding.clearButton.text =
                textFormatter.underline(item.clearButtonText, 0, item.clearButtonText.length)

            binding.clearButton.setOnClickListener {
                onClearClicked(item, it)
            }
        }

        private fun onClearClicked(item: ItemRecentlySearchedHeader, view: View) {
            item.onClearClick()
        }
    }
}
